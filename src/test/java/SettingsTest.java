/*
 * Tests the options form. Item 0 is the sound choice, where index 1 is on and index 0 is off, as
 * the players appearing and vanishing show. Item 2 is the volume gauge, which starts at 5. Saving
 * builds or drops gameCanvas's music and crash players, and cancelling restores the values the
 * form held when it opened.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Gauge;

import org.junit.Test;

public class SettingsTest
{
    /**
     * choose waits for the menu, so this only works while MenuList is current.
     */
    private OptionsForm open() throws Exception
    {
        Phone.choose("设置");
        return Phone.waitFor(OptionsForm.class);
    }

    /**
     * Takes a sound index and a volume level.
     */
    private static void set(OptionsForm form, int sound, int volume)
    {
        ((ChoiceGroup) form.get(0)).setSelectedIndex(sound, true);
        ((Gauge) form.get(2)).setValue(volume);
    }

    @Test
    public void saveAppliesTheSoundSettingToTheGame() throws Exception
    {
        Phone.start();
        Phone.toMenu(false);
        OptionsForm form = open();
        // Answering the splash with sound off leaves index 0 selected.
        assertEquals(0, ((ChoiceGroup) form.get(0)).getSelectedIndex());
        assertEquals(5, ((Gauge) form.get(2)).getValue());

        set(form, 1, 3);
        Phone.command("保存");
        Phone.waitFor(MenuList.class);
        // MicroEmulator's MIDI players ignore the volume level, so only the players are seen.
        assertNotNull(Phone.field(Phone.gameCanvas(), "bgMusicPlayer"));
        assertNotNull(Phone.field(Phone.gameCanvas(), "deadPlayer"));

        set(open(), 0, 3);
        Phone.command("保存");
        Phone.waitFor(MenuList.class);
        assertNull(Phone.field(Phone.gameCanvas(), "bgMusicPlayer"));
        assertNull(Phone.field(Phone.gameCanvas(), "deadPlayer"));
    }

    @Test
    public void cancelPutsBackTheValuesTheFormHadWhenOpened() throws Exception
    {
        Phone.start();
        Phone.toMenu(true);
        OptionsForm form = open();
        // Answering the splash with sound on preselects index 1.
        assertEquals(1, ((ChoiceGroup) form.get(0)).getSelectedIndex());
        set(form, 0, 9);
        Phone.command("取消");
        Phone.waitFor(MenuList.class);
        // Cancelling the switch to off leaves the music player in place.
        assertNotNull(Phone.field(Phone.gameCanvas(), "bgMusicPlayer"));

        form = open();
        assertEquals(1, ((ChoiceGroup) form.get(0)).getSelectedIndex());
        // The volume shows 5 again, not the 9 that was cancelled.
        assertEquals(5, ((Gauge) form.get(2)).getValue());
    }
}
