/*
 * Turns the help XML stream into a list of HelpSection, each with its title and list of HelpFAQ,
 * in document order. A single pull-parser loop holds the current section's title and FAQ list and
 * the current FAQ's question and answer in locals. Start tags reset or fill these locals, and the
 * faq and section end tags flush them into the lists. The stream is closed when parsing ends,
 * whether it returns or throws.
 */
package com.torsarix.subscriptions.ui.help;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads res/raw/help.xml, in this form (sections and FAQs in display order; an answer's HTML
 * goes in CDATA or escaped):
 * <pre>
 * &lt;help&gt;
 *   &lt;section&gt;
 *     &lt;title&gt;Section title&lt;/title&gt;
 *     &lt;faq&gt;
 *       &lt;question&gt;Question?&lt;/question&gt;
 *       &lt;answer&gt;&lt;![CDATA[Answer, may hold <b>HTML</b>]]&gt;&lt;/answer&gt;
 *     &lt;/faq&gt;
 *   &lt;/section&gt;
 * &lt;/help&gt;
 * </pre>
 */
public class HelpXmlParser {

    private static final String TAG_SECTION = "section";
    private static final String TAG_TITLE = "title";
    private static final String TAG_FAQ = "faq";
    private static final String TAG_QUESTION = "question";
    private static final String TAG_ANSWER = "answer";

    public List<HelpSection> parse(InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect the encoding from the stream itself.
            parser.setInput(in, null);

            List<HelpSection> sections = new ArrayList<>();
            String title = null;
            List<HelpFAQ> faqs = null;
            String question = null;
            String answer = null;
            // The loop ends at END_DOCUMENT. Tags with other names, such as the root help element,
            // fall through both branches and are ignored.
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // getName is null for text events, so the comparisons keep the constant on the
                // left and never throw.
                String name = parser.getName();
                if (event == XmlPullParser.START_TAG) {
                    if (TAG_SECTION.equals(name)) {
                        // The title is cleared so a section without a title tag gets null rather
                        // than the previous section's title.
                        title = null;
                        faqs = new ArrayList<>();
                    } else if (TAG_FAQ.equals(name)) {
                        // Cleared per faq, so a faq that lacks a question or answer stores null
                        // for it instead of the previous value.
                        question = null;
                        answer = null;
                    } else if (TAG_TITLE.equals(name)) {
                        // nextText reads the element's text and stops on its closing tag, so the
                        // loop's next() steps past that tag and the END_TAG branch never sees it.
                        title = parser.nextText();
                    } else if (TAG_QUESTION.equals(name)) {
                        question = parser.nextText();
                    } else if (TAG_ANSWER.equals(name)) {
                        answer = parser.nextText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if (TAG_FAQ.equals(name)) {
                        // A faq that comes before any section start tag finds faqs still null and
                        // throws NullPointerException.
                        faqs.add(new HelpFAQ(question, answer));
                    } else if (TAG_SECTION.equals(name)) {
                        // The section keeps this list instance. The next section start creates a
                        // new list, so earlier sections are not changed.
                        sections.add(new HelpSection(title, faqs));
                    }
                }
            }
            return sections;
        } finally {
            // Runs on success and on any exception, so the caller's stream is always closed
            // afterwards and cannot be read again.
            in.close();
        }
    }
}
