/*
 * Configures the zoom level, scrolling, and whether portrait and landscape each use the original
 * or zoomed view, storing the choices in the private "wallpapersettings" preferences. It also
 * opens TranslationActivity for offset tuning. onCreate loads prefs first, restores each control
 * from the stored values, and only then registers the radio and checkbox listeners, so restoring
 * them writes nothing. The seek bar listener, by contrast, is attached before its progress is
 * restored, so that restore can save the value and refresh the label. Each listener commits
 * synchronously and then re-fetches the preferences.
 */
package l.werner.livewallpaper.hypnosistimefree.configutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import l.werner.livewallpaper.hypnosistimefree.R;

/*
 * Activity that controls the zoom level, the scrolling and the portrait / landscape
 * view selection of the wallpaper.
 */
public class ViewConfiguration extends Activity implements
SeekBar.OnSeekBarChangeListener {
    private RadioGroup portraitGroup;
    private RadioGroup landscapeGroup;
    private SeekBar zoomSeekBar;
    /**
     * Assigned in onCreate before any listener that uses it is registered.
     */
    private SharedPreferences prefs;
    private TextView zoomAmountLabel;
    private Button translationButton;
    private CheckBox scrollToggle;
    private AdView adView;

    private void setupTranslationButton() {
        // Opens the offset tuning screen on top of this one.
        translationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent i = new Intent(getApplicationContext(),
                        TranslationActivity.class);
                startActivity(i);
            }
        });
    }

    public void setupPortraitListener() {
        portraitGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group,
                            int checkedId) {
                        final SharedPreferences.Editor editorPortrait = prefs.edit();
                        // Radio ids map to stored codes: "n" for original and "z" for zoom. An
                        // unmatched id writes nothing.
                        if (checkedId == R.id.radioOriginal) {
                            editorPortrait.putString(
                                    "view_selection_preference_portrait", "n"); // Edit
                            // portrait
                            // preferences
                        } else if (checkedId == R.id.radioZoom) {
                            editorPortrait.putString(
                                    "view_selection_preference_portrait", "z");
                        }
                        editorPortrait.commit(); // Save
                        // Re-fetches the same named preferences after saving, and later reads go
                        // through the refreshed field.
                        prefs = getSharedPreferences(
                                "wallpapersettings",
                                Context.MODE_PRIVATE); // Load
                    }
                });
    }

    public void setupLandscapeListener() {
        // Setup preferences
        landscapeGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group,
                            int checkedId) {
                        final SharedPreferences.Editor editorLandscape = prefs.edit();
                        // Uses the same "n"/"z" encoding as portrait, under its own landscape key.
                        if (checkedId == R.id.radioOriginal2) {
                            editorLandscape.putString(
                                    "view_selection_preference_landscape", "n");
                        } else if (checkedId == R.id.radioZoom2) {
                            editorLandscape.putString(
                                    "view_selection_preference_landscape", "z");
                        }
                        editorLandscape.commit();
                        prefs = getSharedPreferences(
                                "wallpapersettings",
                                Context.MODE_PRIVATE);
                    }
                });
    }

    public void setupScrollListener() {
        // Setup scrolling
        scrollToggle
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        final SharedPreferences.Editor editorScrollToggle = prefs.edit();
                        // Stores the checkbox state as the scroll_toggle_preference boolean.
                        if (isChecked) {
                            editorScrollToggle.putBoolean(
                                    "scroll_toggle_preference", true);
                        } else {
                            editorScrollToggle.putBoolean(
                                    "scroll_toggle_preference", false);
                        }
                        editorScrollToggle.commit();
                        prefs = getSharedPreferences(
                                "wallpapersettings",
                                Context.MODE_PRIVATE);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_select_layout);

        // Look up the AdView as a resource and load a request.
        adView = this.findViewById(R.id.adView_lay);
        AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice("E9CDCB9FCDA67F5854CB16C3CEEAD91A").build();
        if (adView != null) {
            adView.loadAd(adRequest);
        }

        // This must come before every control restore below, because all of them read from prefs.
        prefs = getSharedPreferences("wallpapersettings",
                Context.MODE_PRIVATE); // Load settings

        zoomSeekBar = this.findViewById(R.id.seekBar1);
        // The listener is attached before setProgress below, so restoring the stored level can go
        // through onProgressChanged.
        zoomSeekBar.setOnSeekBarChangeListener(this);

        // The label is found before setProgress because onProgressChanged writes into it.
        zoomAmountLabel = this.findViewById(R.id.textViewZoomAmount);
        // Values under 10 get an extra zero so the label reads as a two-digit fraction: 5 shows
        // "1.05x" and the default 30 shows "1.30x".
        if (prefs.getInt("zoom_level_preference", 30) < 10) {
            zoomAmountLabel.setText("Zoom amount: 1.0"
                    + prefs.getInt("zoom_level_preference", 30) + "x");
        } else {
            zoomAmountLabel.setText("Zoom amount: 1."
                    + prefs.getInt("zoom_level_preference", 30) + "x");
        }

        zoomSeekBar.setProgress(prefs.getInt("zoom_level_preference", 30));
        // Setup scrolling and set initial state based on preference settings
        scrollToggle = this.findViewById(R.id.checkBox1);
        // Scrolling defaults to off. It is restored before its listener exists, so nothing is
        // written here.
        scrollToggle.setChecked(prefs.getBoolean("scroll_toggle_preference",
                false));

        portraitGroup = this.findViewById(R.id.radioGroup1);
        landscapeGroup = this.findViewById(R.id.radioGroup2);

        translationButton = findViewById(R.id.xyTranslationButton);

        // The stored code decides which button is checked. An unknown value falls back to
        // original, the same as "n".
        final String portraitPref = prefs.getString(
                "view_selection_preference_portrait", "n");
        // Convert stored string values into enable buttons in the GUI
        if (portraitPref.equals("n")) {
            portraitGroup.check(R.id.radioOriginal);
        } else if (portraitPref.equals("z")) {
            portraitGroup.check(R.id.radioZoom);
        } else {
            portraitGroup.check(R.id.radioOriginal);
        }

        final String landscapePref = prefs.getString(
                "view_selection_preference_landscape",
                "n");
        if (landscapePref.equals("n")) {
            landscapeGroup.check(R.id.radioOriginal2);
        } else if (landscapePref.equals("z")) {
            landscapeGroup.check(R.id.radioZoom2);
        } else {
            // If the user messes around with the preferences
            // enforce radioOriginal2 by default
            landscapeGroup.check(R.id.radioOriginal2);
        }

        // Listeners are registered only after the initial checks, so restoring state triggers no
        // writes.
        setupPortraitListener();
        setupLandscapeListener();
        setupScrollListener();
        setupTranslationButton();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The ad pauses before the activity's own pause and resumes after its resume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // fromUser is not checked, so programmatic changes such as the restore in onCreate are
        // saved too.
        final int zoomValue = seekBar.getProgress();
        final SharedPreferences.Editor editorZoom = prefs.edit();
        editorZoom.putInt("zoom_level_preference", zoomValue);
        // Commits on every progress change during a drag, so each intermediate level is saved.
        editorZoom.commit();
        // refresh and update the zoom amount label
        prefs = getSharedPreferences("wallpapersettings",
                Context.MODE_PRIVATE); // Load
        // settings
        if (prefs.getInt("zoom_level_preference", 30) < 10) {
            // Uses the same two-digit label formatting as onCreate.
            zoomAmountLabel.setText("Zoom amount: 1.0"
                    + prefs.getInt("zoom_level_preference", 0) + "x");
        } else {
            zoomAmountLabel.setText("Zoom amount: 1."
                    + prefs.getInt("zoom_level_preference", 0) + "x");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Nothing needs to happen when a drag starts; the interface still requires this method.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Unused but necessary
    }
}
