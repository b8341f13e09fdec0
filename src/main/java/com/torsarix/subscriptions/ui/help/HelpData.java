/*
 * Holds the parsed help content as a list of HelpSection entries, stored and returned as given.
 */
package com.torsarix.subscriptions.ui.help;

import java.util.List;

public class HelpData {

    private List<HelpSection> sections;

    public HelpData(List<HelpSection> sections){
        this.sections = sections;
    }

    public List<HelpSection> getSections(){
        return sections;
    }
}
