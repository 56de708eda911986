/*
 * Checks ImageFileNameToResId's name lookups as a plain JUnit test without the Robolectric runner.
 * A found name gives a drawable id followed by two numbers, a fish name gives three such triples,
 * and unknown names give null or -1.
 */
package com.selnovio.common.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selnovio.ship.R;

import org.junit.Test;

public class ImageFileNameToResIdTest {
    private final ImageFileNameToResId images = new ImageFileNameToResId();

    @Test
    public void findsBoatsPartnersAndOrnamentsByName() {
        // The kind argument picks the table: PARTNER maps p_3_2_4 to partner_3_4, and YIMA maps
        // bout_3 to yima.
        assertArrayEquals(new int[] { R.drawable.bout_2, 88, 321 }, images.nameToId("bout_2", ImageFileNameToResId.BOUT));
        assertArrayEquals(new int[] { R.drawable.partner_3_4, 19, 342 },
                images.nameToId("p_3_2_4", ImageFileNameToResId.PARTNER));
        assertArrayEquals(new int[] { R.drawable.yima, 131, 367 }, images.nameToId("bout_3", ImageFileNameToResId.YIMA));
        // For a boat, getModelElemBtn gives -1 where the other lookups give a drawable id.
        assertArrayEquals(new int[] { -1, 199, 380 }, images.getModelElemBtn(ImageFileNameToResId.BOUT, "bout_3"));
    }

    @Test
    public void aFishNameGivesTheRunOfFishUpToIt() {
        int[] fish = images.nameToId("yuan_3", ImageFileNameToResId.FISH_YUAN);
        assertArrayEquals(new int[] { R.drawable.fish_yuan, 375, 637, R.drawable.fish_yuan, 175, 674,
                R.drawable.fish_yuan, 171, 550 }, fish);
    }

    @Test
    public void unknownNamesFindNothing() {
        assertNull(images.nameToId("bout_5", ImageFileNameToResId.BOUT));
        assertNull(images.nameToId("", ImageFileNameToResId.FLAG));
        assertEquals(-1, images.nameToIdForHill("hill_19"));
        // An unknown water name still yields 460, while the hill lookup gives -1.
        assertEquals(460, images.nameToIdForWater("water_8"));
    }
}
