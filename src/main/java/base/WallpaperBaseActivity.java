package base;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.melvalia.icon.R;
import com.zh.wallpaper.ui.PictureWallChoose;

import java.util.Calendar;
import java.util.Locale;

import adapter.ListAdapterItems;
import permission.PermissionBuilder;
import util.Defaults;

/**
 * Base of the wallpaper part's settings screens (DesktopSet, CallSet, CharingSet, LockScreenSet,
 * SMSSet). Each lists one slot of the "date" preferences: the rows of the first group hold the
 * slot's own settings; after the second header come the five animations, one row each with the
 * options kept in the file start value + animation name, and a closing tip. The screens call the
 * same few steps under their own names: bind a part of a row, change a setting, reset.
 */
public class WallpaperBaseActivity extends FragmentActivity {
    /**
     * Indexed by effect number 0 to 4, the order BaseScene.create and getAnimationNames use. Any
     * other number fails here.
     */
    public static final int[] PREVIEWS = {R.drawable.preview_icon0, R.drawable.preview_icon1,
            R.drawable.preview_icon2, R.drawable.preview_icon3, R.drawable.preview_icon4};

    /**
     * Must be set before any save, option change or refresh, since each of these notifies it.
     */
    public ListAdapterItems menuAdapter;
    /**
     * Must be set before the clear dialog is confirmed. The reset message goes here.
     */
    public Handler clearHandler;
    /**
     * Added to every "date" key this screen reads or writes. Slot 2 reads start2, end2, state2 and
     * animation2.
     */
    public int slot;
    /** Rows of the first group; the second group is its header and the six effect rows. */
    public int firstGroupCount = 3;
    public int secondGroupCount = 7;
    public int itemCount;
    /**
     * Copies of the slot's settings. They stay empty until the first refresh or applySettings.
     */
    public String start = "";
    public String end = "";
    public String state = "";
    public String animation = "";

    // The screen hands over its adapter, slot, first-group size and clear handler.

    public void setMenuAdapter(ListAdapterItems adapter) { menuAdapter = adapter; }

    /**
     * These three set the same field as setMenuAdapter. Each screen calls its own name.
     */
    public void setSettingsAdapter(ListAdapterItems adapter) { menuAdapter = adapter; }

    public void attachAdapter(ListAdapterItems adapter) { menuAdapter = adapter; }

    public ListAdapterItems getMenuAdapter() { return menuAdapter; }

    /**
     * These four all set slot.
     */
    public void setDefaultSlot(int slot) { this.slot = slot; }

    public void setModeId(int slot) { this.slot = slot; }

    public void setFirstSlot(int slot) { this.slot = slot; }

    public void setTopRow(int slot) { this.slot = slot; }

    /**
     * These four all set firstGroupCount.
     */
    public void setAnimationSlot(int rows) { firstGroupCount = rows; }

    public void setSlotId(int rows) { firstGroupCount = rows; }

    public void setSecondSlot(int rows) { firstGroupCount = rows; }

    public void setMiddleRow(int rows) { firstGroupCount = rows; }

    /**
     * Both set clearHandler.
     */
    public void setClearHandler(Handler handler) { clearHandler = handler; }

    public void setResetHandler(Handler handler) { clearHandler = handler; }

    public int getItemCount() { return itemCount; }

    /** Two blank rows, the first header, then both groups. */
    public int getRowCount() { return firstGroupCount + 3 + secondGroupCount; }

    // The slot's settings: start, end, state, animation.

    public SharedPreferences date() { return getSharedPreferences("date", MODE_PRIVATE); }

    /**
     * Both return loadSettings.
     */
    public String[] readCurrentState() { return loadSettings(); }

    public String[] loadState() { return loadSettings(); }

    /**
     * Missing keys read as "". The order start, end, state, animation is the order applySettings
     * expects.
     */
    public String[] loadSettings() {
        SharedPreferences date = date();
        return new String[] {date.getString("start" + slot, ""), date.getString("end" + slot, ""),
                date.getString("state" + slot, ""), date.getString("animation" + slot, "")};
    }

    /**
     * Same as applySettings.
     */
    public void applyState(String[] settings) { applySettings(settings); }

    /**
     * Needs at least four entries, in loadSettings' order.
     */
    public void applySettings(String[] settings) {
        start = settings[0];
        end = settings[1];
        state = settings[2];
        animation = settings[3];
    }

    /**
     * state holds the state_on or state_off text itself. Any other value, "" included, counts as
     * off.
     */
    public boolean isOn() { return getString(R.string.state_on).equals(state); }

    /**
     * Keyed by the start value, not the slot, so slots with the same start share one time. It
     * defaults to 5.
     */
    public int displayTime() { return date().getInt(start + "time", 5); }

    /**
     * Reads the settings again before notifying, so the rows bind the saved values.
     */
    public void refresh() {
        applySettings(loadSettings());
        menuAdapter.notifyDataSetChanged();
    }

    public void save(String key, String value) {
        // commit is synchronous, so the refresh that follows reads the new value.
        date().edit().putString(key + slot, value).commit();
        refresh();
    }

    /**
     * A slot with no state yet is off, so its first toggle saves on.
     */
    public void toggleState() { save("state", getString(isOn() ? R.string.state_off : R.string.state_on)); }

    /** Asks for the period's last day; the first stays, as it names the slot's option files. */
    public void pickPeriod() { pickDate("end", null); }

    public void pickDate(String key, Runnable next) {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(this, (picker, year, month, day) -> {
            // The picker's month starts at 0, hence the +1. Locale.US keeps the digits ASCII
            // whatever the device language.
            save(key, String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
            // Runs after the date is saved and the rows refreshed.
            if (next != null) next.run();
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** 3, 5 or 10 seconds in turn. */
    public void cycleDisplayTime() {
        int time = displayTime();
        // Goes 3 to 5 to 10 and back to 3. Any other stored value goes to 3.
        date().edit().putInt(start + "time", time == 3 ? 5 : time == 5 ? 10 : 3).commit();
        refresh();
    }

    // The five effects and their options.

    public String[] names() { return Defaults.getAnimationNames(this); }

    /**
     * The same file name BaseScene reads. A different start value means a different file, so the
     * saved options no longer apply.
     */
    public SharedPreferences options(int effect) { return getSharedPreferences(start + names()[effect], MODE_PRIVATE); }

    /** The options an effect reads, each with its values in turn; the first is the effect's default. */
    public Object[][] optionValues(int effect) {
        // Shared by the effects that offer speed and alpha.
        Object[] speed = {"speed", 5, 8, 2};
        Object[] alpha = {"alpha", 0.9f, 1f, 0.5f};
        switch (effect) {
            case 0:
                // Values are in tap order, and the first is the one read when the key is missing.
                return new Object[][] {{"number", 7, 12, 3}, speed, alpha, {"color", true, false}, {"shadow", true, false},
                        {"size", getString(R.string.sizeMedium), getString(R.string.sizeLarge), getString(R.string.sizeRandom),
                                getString(R.string.sizeTiny), getString(R.string.sizeSmall)}};
            case 2:
                return new Object[][] {{"onlyone", false, true}};
            case 3:
                return new Object[][] {{"amount", getString(R.string.amountXl), getString(R.string.amountSmall),
                        getString(R.string.amountMedium), getString(R.string.amountLarge)},
                        {"style", getString(R.string.styleOne), getString(R.string.styleTwo)}, speed, alpha};
            default:
                // Effects 1 and 4 have no options. Their summary is "", and their dialog lists
                // nothing.
                return new Object[0][];
        }
    }

    public Object optionValue(SharedPreferences options, Object[] option) {
        String key = (String) option[0];
        Object first = option[1];
        // The first value decides the type used to read, so all values of one option must share a
        // type.
        if (first instanceof Boolean) return options.getBoolean(key, (Boolean) first);
        if (first instanceof Integer) return options.getInt(key, (Integer) first);
        if (first instanceof Float) return options.getFloat(key, (Float) first);
        return options.getString(key, (String) first);
    }

    /** Stores the option's value after its current one. */
    public void nextOptionValue(SharedPreferences options, Object[] option) {
        // lastIndexOf, so a value equal to the key at index 0 still matches as a value. For speed,
        // a stored 8 is found at 2.
        int index = java.util.Arrays.asList(option).lastIndexOf(optionValue(options, option));
        // Advances to the value after the current one, or wraps to option[1] when the current one
        // is last or not in the list. For speed, stored 8 gives 2, 2 gives 5, and 4 gives 5.
        Object next = option[index > 0 && index + 1 < option.length ? index + 1 : 1];
        String key = (String) option[0];
        SharedPreferences.Editor editor = options.edit();
        if (next instanceof Boolean) editor.putBoolean(key, (Boolean) next);
        else if (next instanceof Integer) editor.putInt(key, (Integer) next);
        else if (next instanceof Float) editor.putFloat(key, (Float) next);
        else editor.putString(key, (String) next);
        // Synchronous, so the caller's refresh shows the new value.
        editor.commit();
    }

    public String[] optionTexts(int effect) {
        Object[][] values = optionValues(effect);
        String[] texts = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // Each text is "key: value", for example "onlyone: false".
            texts[i] = values[i][0] + ": " + optionValue(options(effect), values[i]);
        }
        return texts;
    }

    public String optionSummary(int effect) { return String.join(", ", optionTexts(effect)); }

    /** A tap on an effect row chooses it as the slot's animation; a tap on the chosen one opens its options. */
    public void chooseEffect(int effect) {
        // animation stores the effect's name text, so a rename in getAnimationNames leaves no
        // effect chosen.
        if (names()[effect].equals(animation)) {
            showOptions(effect);
        } else {
            save("animation", names()[effect]);
        }
    }

    /** Each tapped option takes its next value; the picture wall also offers its pictures. */
    public void showOptions(int effect) {
        Object[][] values = optionValues(effect);
        String[] items = optionTexts(effect);
        // The picture wall gets one extra item after its options. A tap on it has which equal to
        // values.length.
        if (effect == 2) {
            items = java.util.Arrays.copyOf(items, items.length + 1);
            items[items.length - 1] = getString(R.string.choose_pictures);
        }
        new AlertDialog.Builder(this).setTitle(names()[effect]).setItems(items, (dialog, which) -> {
            if (which < values.length) {
                // The file is looked up at tap time, from the start value current then.
                nextOptionValue(options(effect), values[which]);
                refresh();
            } else {
                startActivity(new Intent(this, PictureWallChoose.class));
            }
        }).show();
    }

    // Rows: title, summary, icon, check box, and the dimmed look of a slot that is off.

    public void bindTitle(View row, String text) { ((TextView) row.findViewById(R.id.title)).setText(text); }

    public void bindSummary(View row, String text) {
        TextView summary = row.findViewById(R.id.summary);
        // Shown each time, since the row's summary may start hidden.
        summary.setVisibility(View.VISIBLE);
        summary.setText(text);
    }

    public void bindIcon(View row, int effect) {
        ImageView icon = row.findViewById(R.id.icon);
        icon.setVisibility(View.VISIBLE);
        // effect must be 0 to 4.
        icon.setImageResource(PREVIEWS[effect]);
    }

    public void bindCheck(View row, boolean checked) {
        CompoundButton check = row.findViewById(R.id.check);
        check.setVisibility(View.VISIBLE);
        check.setChecked(checked);
    }

    /**
     * Sets alpha both ways, so a row dimmed earlier returns to full opacity once the slot is on.
     */
    public void bindDimmed(View row) { row.setAlpha(isOn() ? 1f : 0.5f); }

    public void showMessage(String text) { Toast.makeText(this, text, Toast.LENGTH_SHORT).show(); }

    public void effectTitle(View row, int effect) { bindTitle(row, names()[effect]); }

    public void effectSummary(View row, int effect) { bindSummary(row, optionSummary(effect)); }

    /**
     * Checked only for the effect whose name equals the saved animation.
     */
    public void effectCheck(View row, int effect) { bindCheck(row, names()[effect].equals(animation)); }

    public void bindTip(View row) { bindTitle(row, getString(R.string.effect_tip)); }

    public void bindTipTime(View row) { bindSummary(row, getString(R.string.display_time, displayTime())); }

    public void bindStatusItem(View row, String title, boolean active) {
        bindTitle(row, title);
        bindSummary(row, getString(active ? R.string.wallpaper_active : R.string.wallpaper_inactive));
        bindCheck(row, active);
    }

    public void bindClearAllItem(View row, String title) { bindTitle(row, title); }

    public void bindHeaderRow(View row, String title) {
        bindTitle(row, title);
        // The summary is the chosen animation's name.
        bindSummary(row, animation);
    }

    public void bindTitleRow(View row, String title) { bindHeaderRow(row, title); }

    public void bindPrimarySettingRow(View row, String label) {
        bindTitle(row, label);
        // Shows " ~ " until both ends are set.
        bindSummary(row, start + " ~ " + end);
    }

    public void bindTimeRow(View row, String label) { bindPrimarySettingRow(row, label); }

    public void bindFirstOptionRow(View row, String label) { bindPrimarySettingRow(row, label); }

    public void bindSecondarySettingRow(View row, String label) {
        bindTitle(row, label);
        bindSummary(row, state);
        // The check mirrors isOn.
        bindCheck(row, isOn());
    }

    public void bindSwitchRow(View row, String label) { bindSecondarySettingRow(row, label); }

    public void bindSecondOptionRow(View row, String label) { bindSecondarySettingRow(row, label); }

    public void bindExtraSettingRow(View row) {
        bindTitle(row, getString(R.string.display_time_title));
        bindTipTime(row);
    }

    // Clicks on the slot's own rows.

    public void onPrimarySettingRowClicked() { pickPeriod(); }

    public void onTimeRowClick() { pickPeriod(); }

    public void onFirstOptionClick() { pickPeriod(); }

    public void onSecondarySettingRowClicked() { toggleState(); }

    public void onSwitchRowClick() { toggleState(); }

    public void onSecondOptionClick() { toggleState(); }

    public void onExtraSettingRowClicked() { cycleDisplayTime(); }

    // Reset: confirmed, then the screen's handler gets a message whose obj is "clear".

    public void confirmClear() {
        new AlertDialog.Builder(this).setMessage(R.string.clear_confirm)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // obtainMessage ties the message to clearHandler. A null handler fails here,
                    // after the user has confirmed.
                    Message message = clearHandler.obtainMessage();
                    message.obj = "clear";
                    clearHandler.sendMessage(message);
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public void onClearAllClick() { confirmClear(); }

    public void onCleared() { Toast.makeText(this, R.string.cleared, Toast.LENGTH_SHORT).show(); }

    public void onSettingsCleared() { onCleared(); }

    public void onResetFinished() { onCleared(); }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu has this one item.
        menu.add(R.string.clear_title);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item opens the clear dialog, as the menu holds only one.
        confirmClear();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code is passed on. The permissions and grant results are dropped.
        PermissionBuilder.onRequestPermissionsResult(requestCode);
    }

    // DesktopSet's rows 6 to 11 (SMSSet's row 8 click too): the five effects, then the tip.

    public void bindRowSix(View row) { effectTitle(row, 0); }

    public void bindRowSixSecond(View row) { effectSummary(row, 0); }

    public void bindRowSixThird(View row) { bindIcon(row, 0); }

    public void bindRowSixFourth(View row) { effectCheck(row, 0); }

    public void bindRowSixFifth(View row) { bindDimmed(row); }

    public void bindRowSeven(View row) { effectTitle(row, 1); }

    public void bindRowSevenSecond(View row) { effectSummary(row, 1); }

    public void bindRowSevenThird(View row) { bindIcon(row, 1); }

    public void bindRowSevenFourth(View row) { effectCheck(row, 1); }

    public void bindRowSevenFifth(View row) { bindDimmed(row); }

    public void bindRowEight(View row) { effectTitle(row, 2); }

    public void bindRowEightSecond(View row) { effectSummary(row, 2); }

    public void bindRowEightThird(View row) { bindIcon(row, 2); }

    public void bindRowEightFourth(View row) { effectCheck(row, 2); }

    public void bindRowEightFifth(View row) { bindDimmed(row); }

    public void bindRowNine(View row) { effectTitle(row, 3); }

    public void bindRowNineSecond(View row) { effectSummary(row, 3); }

    public void bindRowNineThird(View row) { bindIcon(row, 3); }

    public void bindRowNineFourth(View row) { effectCheck(row, 3); }

    public void bindRowNineFifth(View row) { bindDimmed(row); }

    public void bindRowTen(View row) { effectTitle(row, 4); }

    public void bindRowTenSecond(View row) { effectSummary(row, 4); }

    public void bindRowEleven(View row) { bindTip(row); }

    public void onRowSixClick() { chooseEffect(0); }

    /**
     * Only rereads the settings and redraws. Nothing is saved.
     */
    public void onRowSixClickSecond() { refresh(); }

    public void onRowSixClickThird() { refresh(); }

    public void onRowSevenClick() { chooseEffect(1); }

    public void onRowSevenClickSecond() { refresh(); }

    public void onRowSevenClickThird() { refresh(); }

    public void onRowSevenClickFourth() { refresh(); }

    public void onRowEightClick() { chooseEffect(2); }

    public void onRowEightClickSecond() { refresh(); }

    public void onRowNineClick() { chooseEffect(3); }

    // CallSet's and CharingSet's effect rows.

    public void bindFirstEffectRowFirstPart(View row) { effectTitle(row, 0); }

    /**
     * Effect numbers start at 0, so the First rows are effect 0 and the Fifth rows are effect 4.
     */
    public void bindFirstEffectRowSecondPart(View row) { effectSummary(row, 0); }

    public void bindFirstEffectRowThirdPart(View row) { bindIcon(row, 0); }

    public void bindFirstEffectRowFourthPart(View row) { effectCheck(row, 0); }

    public void bindFirstEffectRowFifthPart(View row) { bindDimmed(row); }

    public void bindSecondEffectRowFirstPart(View row) { effectTitle(row, 1); }

    public void bindSecondEffectRowSecondPart(View row) { effectSummary(row, 1); }

    public void bindSecondEffectRowThirdPart(View row) { bindIcon(row, 1); }

    public void bindSecondEffectRowFourthPart(View row) { effectCheck(row, 1); }

    public void bindSecondEffectRowFifthPart(View row) { bindDimmed(row); }

    public void bindThirdEffectRowFirstPart(View row) { effectTitle(row, 2); }

    public void bindThirdEffectRowSecondPart(View row) { effectSummary(row, 2); }

    public void bindThirdEffectRowThirdPart(View row) { bindIcon(row, 2); }

    public void bindThirdEffectRowFourthPart(View row) { effectCheck(row, 2); }

    public void bindThirdEffectRowFifthPart(View row) { bindDimmed(row); }

    public void bindFourthEffectRowFirstPart(View row) { effectTitle(row, 3); }

    public void bindFourthEffectRowSecondPart(View row) { effectSummary(row, 3); }

    public void bindFourthEffectRowThirdPart(View row) { bindIcon(row, 3); }

    public void bindFourthEffectRowFourthPart(View row) { effectCheck(row, 3); }

    public void bindFourthEffectRowFifthPart(View row) { bindDimmed(row); }

    public void bindFifthEffectRowFirstPart(View row) { effectTitle(row, 4); }

    public void bindFifthEffectRowSecondPart(View row) { effectSummary(row, 4); }

    public void bindSixthEffectRow(View row) { bindTip(row); }

    public void onFirstEffectRowClicked() { chooseEffect(0); }

    /**
     * These refresh-only clicks save nothing.
     */
    public void onFirstEffectRowClickedSecond() { refresh(); }

    public void onFirstEffectRowClickedThird() { refresh(); }

    public void onSecondEffectRowClicked() { chooseEffect(1); }

    public void onSecondEffectRowClickedSecond() { refresh(); }

    public void onSecondEffectRowClickedThird() { refresh(); }

    public void onSecondEffectRowClickedFourth() { refresh(); }

    public void onThirdEffectRowClicked() { chooseEffect(2); }

    public void onThirdEffectRowClickedSecond() { refresh(); }

    public void onFourthEffectRowClicked() { chooseEffect(3); }

    // LockScreenSet's effect rows.

    public void bindEffect1Option1(View row) { effectTitle(row, 0); }

    /**
     * EffectN rows show effect N-1. Effect6 rows are the tip and the display time.
     */
    public void bindEffect1Option2(View row) { effectSummary(row, 0); }

    public void bindEffect1Option3(View row) { bindIcon(row, 0); }

    public void bindEffect1Option4(View row) { effectCheck(row, 0); }

    public void bindEffect1Option5(View row) { bindDimmed(row); }

    public void bindEffect2Option1(View row) { effectTitle(row, 1); }

    public void bindEffect2Option2(View row) { effectSummary(row, 1); }

    public void bindEffect2Option3(View row) { bindIcon(row, 1); }

    public void bindEffect2Option4(View row) { effectCheck(row, 1); }

    public void bindEffect2Option5(View row) { bindDimmed(row); }

    public void bindEffect3Option1(View row) { effectTitle(row, 2); }

    public void bindEffect3Option2(View row) { effectSummary(row, 2); }

    public void bindEffect3Option3(View row) { bindIcon(row, 2); }

    public void bindEffect3Option4(View row) { effectCheck(row, 2); }

    public void bindEffect3Option5(View row) { bindDimmed(row); }

    public void bindEffect4Option1(View row) { effectTitle(row, 3); }

    public void bindEffect4Option2(View row) { effectSummary(row, 3); }

    public void bindEffect4Option3(View row) { bindIcon(row, 3); }

    public void bindEffect4Option4(View row) { effectCheck(row, 3); }

    public void bindEffect4Option5(View row) { bindDimmed(row); }

    public void bindEffect5Option1(View row) { effectTitle(row, 4); }

    public void bindEffect5Option2(View row) { effectSummary(row, 4); }

    public void bindEffect6Option1(View row) { bindTip(row); }

    public void bindEffect6Option2(View row) { bindTipTime(row); }

    public void toggleEffect1Option4() { chooseEffect(0); }

    /**
     * The toggles that call refresh only redraw. The others choose the effect they pass.
     */
    public void toggleEffect1Option5() { refresh(); }

    public void toggleEffect2Option2() { chooseEffect(1); }

    public void toggleEffect2Option3() { refresh(); }

    public void toggleEffect2Option4() { refresh(); }

    public void toggleEffect2Option5() { refresh(); }

    public void toggleEffect3Option1() { chooseEffect(2); }

    public void toggleEffect3Option2() { refresh(); }

    public void toggleEffect3Option3() { refresh(); }

    public void toggleEffect4Option2() { chooseEffect(3); }

    // SMSSet's effect rows.

    public void initRowSix(View row) { effectTitle(row, 0); }

    /**
     * Effect numbers start at 0: row six is effect 0 and row ten is effect 4.
     */
    public void bindRowSixPartOne(View row) { effectSummary(row, 0); }

    public void bindRowSixPartTwo(View row) { bindIcon(row, 0); }

    public void bindRowSixPartThree(View row) { effectCheck(row, 0); }

    public void bindRowSixPartFour(View row) { bindDimmed(row); }

    public void initRowSeven(View row) { effectTitle(row, 1); }

    public void bindRowSevenPartOne(View row) { effectSummary(row, 1); }

    public void bindRowSevenPartTwo(View row) { bindIcon(row, 1); }

    public void bindRowSevenPartThree(View row) { effectCheck(row, 1); }

    public void bindRowSevenPartFour(View row) { bindDimmed(row); }

    public void initRowEight(View row) { effectTitle(row, 2); }

    public void bindRowEightPartOne(View row) { effectSummary(row, 2); }

    public void bindRowEightPartTwo(View row) { bindIcon(row, 2); }

    public void bindRowEightPartThree(View row) { effectCheck(row, 2); }

    public void bindRowEightPartFour(View row) { bindDimmed(row); }

    public void initRowNine(View row) { effectTitle(row, 3); }

    public void bindRowNinePartOne(View row) { effectSummary(row, 3); }

    public void bindRowNinePartTwo(View row) { bindIcon(row, 3); }

    public void bindRowNinePartThree(View row) { effectCheck(row, 3); }

    public void bindRowNinePartFour(View row) { bindDimmed(row); }

    public void initRowTen(View row) { effectTitle(row, 4); }

    public void bindRowTenPartOne(View row) { effectSummary(row, 4); }

    public void initRowEleven(View row) { bindTip(row); }

    public void onRowSixPartTwoClick() { chooseEffect(0); }

    /**
     * Only redraws. Nothing is saved.
     */
    public void onRowSixPartThreeClick() { refresh(); }

    public void onRowSixPartFourClick() { refresh(); }

    public void onRowSevenPartOneClick() { chooseEffect(1); }

    public void onRowSevenPartTwoClick() { refresh(); }

    public void onRowSevenPartThreeClick() { refresh(); }

    public void onRowSevenPartFourClick() { refresh(); }

    public void onRowEightPartOneClick() { refresh(); }

    public void onRowNinePartOneClick() { chooseEffect(3); }
}
