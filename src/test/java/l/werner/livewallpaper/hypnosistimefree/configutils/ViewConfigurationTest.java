/*
 * Robolectric tests for ViewConfiguration, which edits zoom, scrolling and the view choice for
 * each orientation in the "wallpapersettings" store. Tests seed the store, open the activity, and
 * check the seek bar, label, check box and two radio groups. They then move each control and read
 * back the int, boolean or string it wrote. The zoom label shows 1 plus progress/100 to two
 * decimals, so progress 5 reads "1.05x". The last tests check that the translation button launches
 * TranslationActivity and that the ad view survives the lifecycle.
 */
package l.werner.livewallpaper.hypnosistimefree.configutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import l.werner.livewallpaper.hypnosistimefree.R;

@RunWith(RobolectricTestRunner.class)
public class ViewConfigurationTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE);

    /**
     * Returns the zoom label's current text, which the screen rewrites whenever the progress
     * changes.
     */
    private String label(ViewConfiguration screen) {
        return ((TextView) screen.findViewById(R.id.textViewZoomAmount)).getText().toString();
    }

    private boolean checked(ViewConfiguration screen, int id) {
        return ((RadioButton) screen.findViewById(id)).isChecked();
    }

    @Test
    public void opensShowingSavedState() {
        // "z" stored for both orientations selects the zoom radio in each group. The zoom level is
        // stored as an int, unlike the string offsets on the translation screen.
        prefs.edit().putInt("zoom_level_preference", 5).putBoolean("scroll_toggle_preference", true)
                .putString("view_selection_preference_portrait", "z")
                .putString("view_selection_preference_landscape", "z").commit();
        ViewConfiguration screen = Robolectric.setupActivity(ViewConfiguration.class);

        // Progress 5 gives 1 + 5/100 = 1.05, shown with two decimals.
        assertEquals("Zoom amount: 1.05x", label(screen));
        assertEquals(5, ((SeekBar) screen.findViewById(R.id.seekBar1)).getProgress());
        assertTrue(((CheckBox) screen.findViewById(R.id.checkBox1)).isChecked());
        assertTrue(checked(screen, R.id.radioZoom));
        assertTrue(checked(screen, R.id.radioZoom2));
    }

    @Test
    public void opensWithDefaultsAndFallsBackToOriginalWithoutWritingBack() {
        // "x" matches neither radio, so both groups fall back to the original choice. Zoom and
        // scroll are left unset so their defaults are exercised.
        prefs.edit().putString("view_selection_preference_portrait", "x")
                .putString("view_selection_preference_landscape", "x").commit();
        ViewConfiguration screen = Robolectric.setupActivity(ViewConfiguration.class);

        // With no stored zoom the label reads 1.30x, which matches a default progress of 30.
        assertEquals("Zoom amount: 1.30x", label(screen));
        assertFalse(((CheckBox) screen.findViewById(R.id.checkBox1)).isChecked());
        assertTrue(checked(screen, R.id.radioOriginal));
        assertTrue(checked(screen, R.id.radioOriginal2));
        // Showing the fallback does not rewrite the store, which still holds "x" in both keys.
        assertEquals("x", prefs.getString("view_selection_preference_portrait", null));
        assertEquals("x", prefs.getString("view_selection_preference_landscape", null));
    }

    @Test
    public void seekBarSavesZoomAndRewritesLabel() {
        ViewConfiguration screen = Robolectric.setupActivity(ViewConfiguration.class);
        SeekBar bar = screen.findViewById(R.id.seekBar1);

        // setProgress fires the change listener even without a touch, so the value is saved and
        // the label is rewritten; for example, 99 shows 1.99x.
        bar.setProgress(7);
        assertEquals(7, prefs.getInt("zoom_level_preference", -1));
        assertEquals("Zoom amount: 1.07x", label(screen));
        bar.setProgress(99);
        assertEquals(99, prefs.getInt("zoom_level_preference", -1));
        assertEquals("Zoom amount: 1.99x", label(screen));
    }

    @Test
    public void scrollBoxSavesItsState() {
        ViewConfiguration screen = Robolectric.setupActivity(ViewConfiguration.class);
        CheckBox box = screen.findViewById(R.id.checkBox1);

        // The box starts unchecked, so the first click stores true and the second stores false.
        // Each default passed is the opposite of the expected value, so a missing key fails the
        // check.
        box.performClick();
        assertTrue(prefs.getBoolean("scroll_toggle_preference", false));
        box.performClick();
        assertFalse(prefs.getBoolean("scroll_toggle_preference", true));
    }

    @Test
    public void portraitGroupSavesChoice() {
        ViewConfiguration screen = Robolectric.setupActivity(ViewConfiguration.class);
        RadioGroup group = screen.findViewById(R.id.radioGroup1);

        // RadioGroup.check fires the group's change listener, which stores "z" for the zoom radio
        // and "n" for the original one.
        group.check(R.id.radioZoom);
        assertEquals("z", prefs.getString("view_selection_preference_portrait", null));
        group.check(R.id.radioOriginal);
        assertEquals("n", prefs.getString("view_selection_preference_portrait", null));
    }

    @Test
    public void landscapeGroupSavesChoice() {
        ViewConfiguration screen = Robolectric.setupActivity(ViewConfiguration.class);
        RadioGroup group = screen.findViewById(R.id.radioGroup2);

        group.check(R.id.radioZoom2);
        assertEquals("z", prefs.getString("view_selection_preference_landscape", null));
        group.check(R.id.radioOriginal2);
        assertEquals("n", prefs.getString("view_selection_preference_landscape", null));
    }

    @Test
    public void translationButtonOpensTranslationScreen() {
        ViewConfiguration screen = Robolectric.setupActivity(ViewConfiguration.class);

        screen.findViewById(R.id.xyTranslationButton).performClick();
        // Robolectric records started activities instead of launching them, so the next started
        // intent names the target class.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(TranslationActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void adViewFollowsTheScreen() {
        ActivityController<ViewConfiguration> controller =
                Robolectric.buildActivity(ViewConfiguration.class).setup();

        assertTrue(controller.get().findViewById(R.id.adView_lay) instanceof AdView);
        // Drives pause, resume, pause, stop and destroy; the test passes if no step throws.
        controller.pause().resume().pause().stop().destroy();
    }
}
