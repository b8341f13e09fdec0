/*
 * Holds one help section: its title and the list of FAQ entries under it, both stored and returned
 * as given.
 */
package com.torsarix.subscriptions.ui.help;

import java.util.List;

public class HelpSection {

    private String title;
    private List<HelpFAQ> faqs;

    public HelpSection(String title, List<HelpFAQ> faqs){
        this.title = title;
        this.faqs = faqs;
    }

    public String getTitle(){ return title;}

    public List<HelpFAQ> getFAQs(){ return faqs;}
}
