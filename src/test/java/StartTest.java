/*
 * Checks the splash screen. A left soft key pressed before the prompt shows changes nothing, and
 * the same splash is still current once the prompt appears. Answering with sound off opens the
 * six-entry menu with soundOption 0 and no music player.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class StartTest
{
    @Test
    public void splashIgnoresKeysUntilThePromptThenOpensTheMenu() throws Exception
    {
        Phone.start();
        SplashCanvas splash = Phone.waitFor(SplashCanvas.class);
        Phone.press(-6);
        Phone.waitForField(splash, "bShowSoftButtons", Boolean.TRUE);
        assertSame(splash, Phone.display().getCurrent());

        List menu = Phone.toMenu(false);
        assertEquals(6, menu.size());
        assertEquals("开始新游戏", menu.getString(0));
        assertEquals(0, Phone.field(Phone.gameCanvas(), "soundOption"));
        assertNull(Phone.field(Phone.gameCanvas(), "bgMusicPlayer"));
    }
}
