/*
 * Checks that a paused round survives a trip to the menu. With a round paused, the menu has seven
 * entries, led by 继续游戏. Choosing that entry brings back the same canvas with its clock still
 * stopped until FIRE. Putting another screen in place of the game pauses the round in the same
 * way.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class PauseContinueTest
{
    @Test
    public void aPausedRoundGoesToTheMenuAndContinuesWhereItStopped() throws Exception
    {
        Phone.start();
        Phone.toMenu(false);
        SuperManCanvas game = Phone.play();
        Phone.action(Canvas.FIRE);
        Phone.waitForField(game, "paused", Boolean.TRUE);
        Thread.sleep(100); // lets the frame under way end
        Object stopped = Phone.field(game, "elapsedMillis");

        Phone.press(-7);
        List menu = Phone.waitFor(MenuList.class);
        // A fresh menu has six entries, so the seventh is the added 继续游戏.
        assertEquals(7, menu.size());
        assertEquals("继续游戏", menu.getString(0));
        // The entries below 继续游戏 still open their own screens.
        Phone.choose("帮助");
        Phone.waitFor(HelpForm.class);
        Phone.command("返回");

        Phone.choose("继续游戏");
        assertSame(game, Phone.waitFor(SuperManCanvas.class));
        // Nothing ran while the menu and the help form were shown.
        assertEquals(stopped, Phone.field(game, "elapsedMillis"));
        Phone.action(Canvas.FIRE);
        // Time passing beyond the saved value shows that the clock resumed from where it stopped
        // instead of restarting.
        Phone.waitUntil(() -> (Integer) Phone.field(game, "elapsedMillis") > (Integer) stopped);
    }

    @Test
    public void hidingTheGameScreenPausesTheRoundAndGoesToTheMenu() throws Exception
    {
        Phone.start();
        Phone.toMenu(false);
        SuperManCanvas game = Phone.play();
        // Replacing the game screen with an Alert hides the canvas, and the game answers by
        // pausing and switching to the menu.
        Phone.display().setCurrent(new Alert("来电"));
        List menu = Phone.waitFor(MenuList.class);
        assertEquals(Boolean.TRUE, Phone.field(game, "paused"));
        assertEquals("继续游戏", menu.getString(0));
        Phone.choose("继续游戏");
        assertSame(game, Phone.waitFor(SuperManCanvas.class));
    }
}
