/*
 * Checks that dealText returns heading, score and body. The bold heading gains a full stop, and
 * the score is the .png picture's file name. Each non-empty paragraph split at <br/> gets one
 * indent, and missing parts give null.
 */
package com.selnovio.ship.bean;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class TextHtmlDealerTest {
    private final TextHtmlDealer dealer = new TextHtmlDealer();

    @Test
    public void splitsHeadingScorePictureAndParagraphs() {
        assertArrayEquals(new String[] { "　　水：3分。", "3", "　　正文\n　　第二段" },
                dealer.dealText("　　<b>水：3分</b><img src='images/3.png'/><br/><br/>正文<br/>第二段"));
    }

    @Test
    public void withoutHeadingOrPngTheBodyKeepsOneIndent() {
        assertArrayEquals(new String[] { null, null, "　　正文" }, dealer.dealText("　　正文"));
        assertArrayEquals(new String[] { "　　山。", null, "　　正文" },
                dealer.dealText("<b>山</b><img src='images/3.gif'/>正文"));
    }
}
