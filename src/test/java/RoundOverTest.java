/*
 * Stores a 1000-second record that one round cannot beat, so the finished round leaves
 * highScoreRecord false. FIRE then replays at once, with elapsedMillis starting again below 1000.
 * After that round ends, the right soft key opens a six-entry menu without 继续游戏, and the record is
 * left unchanged.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class RoundOverTest
{
    @Test
    public void withoutARecordFireReplaysAndTheRightSoftKeyGoesToTheMenu() throws Exception
    {
        SuperManMIDlet midlet = Phone.start();
        Phone.toMenu(false);
        midlet.saveHighScore(1000, "李四");
        SuperManCanvas game = Phone.play();
        Phone.waitForField(game, "gameOver", Boolean.TRUE);
        assertEquals(Boolean.FALSE, Phone.field(game, "highScoreRecord"));

        Phone.action(Canvas.FIRE);
        Phone.waitForField(game, "paused", Boolean.FALSE);
        assertEquals(Boolean.FALSE, Phone.field(game, "gameOver"));
        assertTrue((Integer) Phone.field(game, "elapsedMillis") < 1000);

        Phone.waitForField(game, "gameOver", Boolean.TRUE);
        Phone.press(-7);
        List menu = Phone.waitFor(MenuList.class);
        assertEquals(6, menu.size());
        assertEquals("1000.0秒 李四", Phone.highScore());
    }
}
