/*
 * Two tests: one on HelpActivity's list, which shows one group for each FAQ of every section in
 * order, with the device id after the last answer; one on the XML parser for the help file. The
 * first test reads the same content through HelpManager and compares it group by group with the
 * adapter.
 */
package com.torsarix.subscriptions.ui.help;

import android.provider.Settings;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torsarix.subscriptions.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static com.torsarix.subscriptions.ui.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void listsEveryFaqOfHelpXmlWithTheDeviceIdAfterTheLastAnswer() throws Exception {
        String deviceId = "5f3c2a1b9e8d7c6a";
        // Set before the activity is built, so the adapter can read this id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableListViewHelp);
        HelpAdapter adapter = (HelpAdapter) list.getExpandableListAdapter();

        // Loads the help content independently, so it can be compared with what the adapter shows.
        List<HelpSection> sections = new HelpManager(activity).getHelpContent().getSections();
        int faqs = 0;
        for (HelpSection section : sections) {
            // faqs keeps counting across sections and serves as the flat group index; order
            // restarts at 0 in each section.
            for (int order = 0; order < section.getFAQs().size(); order++, faqs++) {
                // the order restarts at each section: its first FAQ carries the section's header
                assertEquals(order, adapter.getGroup(faqs).order);
                assertEquals(section.getFAQs().get(order).getQuestion(), adapter.getGroup(faqs).groupName);
            }
        }
        // More than one FAQ makes the first and the last groups distinct, which the check on the
        // first answer relies on.
        assertTrue(faqs > 1);
        assertEquals(faqs, adapter.getGroupCount());

        int last = adapter.getGroupCount() - 1;
        // The child view is built with no view to reuse, with the list as its parent.
        TextView answer = (TextView) adapter.getChildView(last, 0, true, null, list).findViewById(R.id.textViewAnswer);
        // Trimmed first, because the answer may end in whitespace after the id.
        assertTrue(answer.getText().toString().trim().endsWith(deviceId));
        // The first answer must not carry the id, so it is appended to the last answer only.
        assertFalse(adapter.getChild(0, 0).contains(deviceId));

        click(activity.findViewById(R.id.buttonClose));
        assertTrue(activity.isFinishing());
    }

    /** The form res/raw/help.xml is written in: sections and FAQs in order, HTML answers kept. */
    @Test
    public void parserKeepsSectionsFaqsAndHtmlAnswersInOrder() throws Exception {
        // The first answer is wrapped in CDATA and the third uses escaped entities, to cover both
        // forms.
        String xml = "<help><section><title>One</title>"
                + "<faq><question>Q1</question><answer><![CDATA[A <b>1</b>]]></answer></faq>"
                + "<faq><question>Q2</question><answer>A 2</answer></faq></section>"
                + "<section><title>Two</title><faq><question>Q3</question><answer>A &lt;i&gt;3&lt;/i&gt;</answer></faq></section></help>";
        List<HelpSection> sections = new HelpXmlParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

        assertEquals(2, sections.size());
        assertEquals("One", sections.get(0).getTitle());
        assertEquals("Two", sections.get(1).getTitle());
        assertEquals(2, sections.get(0).getFAQs().size());
        assertEquals("Q2", sections.get(0).getFAQs().get(1).getQuestion());
        // CDATA content comes back as raw HTML, and the escaped entities of the third answer are
        // decoded into the same kind of tags.
        assertEquals("A <b>1</b>", sections.get(0).getFAQs().get(0).getAnswer());
        assertEquals("A <i>3</i>", sections.get(1).getFAQs().get(0).getAnswer());
    }
}
