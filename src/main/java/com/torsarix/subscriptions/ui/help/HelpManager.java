/*
 * Loads help content from the raw help XML resource and turns it into HelpData. getHelpContent
 * opens the stream and hands it to parseXMLContent, which runs HelpXmlParser over it. IO and XML
 * parse errors pass to the caller.
 */
package com.torsarix.subscriptions.ui.help;

import android.content.Context;

import com.torsarix.subscriptions.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class HelpManager {

    private Context context;

    public HelpManager(Context context) {
        this.context = context;
    }

    public HelpData getHelpContent() throws IOException, XmlPullParserException {
        final InputStream xmlHelpContentStream = context.getResources().openRawResource(R.raw.help);
        return parseXMLContent(xmlHelpContentStream);
    }

    private HelpData parseXMLContent(InputStream stream) throws IOException, XmlPullParserException {
        // A null stream is reported as an IOException, so callers handle it like any other read
        // failure.
        if(stream == null) {
            throw new IOException("Help file could not be parsed!");
        }
        HelpXmlParser helpXmlParser = new HelpXmlParser();
        final List<HelpSection> content = helpXmlParser.parse(stream);
        return new HelpData(content);
    }
}
