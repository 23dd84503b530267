/*
 * Checks that a CustomTextView gets the bundled Copperplate font whether created in code or
 * inflated from li_menu, by reading the asset path Robolectric records as the typeface's family
 * name.
 */
package com.fenberia.voicenavigation.routefinder;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

@RunWith(RobolectricTestRunner.class)
public class CustomTextViewTest {
    @Test
    public void showsTextInTheBundledFontFromCodeAndLayout() {
        Context context = RuntimeEnvironment.getApplication();
        TextView inflated = LayoutInflater.from(context).inflate(R.layout.li_menu, null).findViewById(R.id.textView_name);
        for (TextView label : new TextView[]{new CustomTextView(context), inflated}) {
            // Robolectric's legacy typeface shadow keeps the description the typeface was made
            // from; for an asset font the family name is the asset path.
            ShadowLegacyTypeface font = Shadow.extract(label.getTypeface());
            assertEquals("fonts/Copperplate_Gothic_Light_Regular.ttf", font.getFontDescription().getFamilyName());
        }
    }
}
