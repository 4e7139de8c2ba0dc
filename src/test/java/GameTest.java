/*
 * Drives one round end to end through the emulated phone. A new game draws its first frame and
 * waits paused, then FIRE starts it and holding the right key moves the plane. A second FIRE
 * pauses, and elapsedMillis must stay fixed across 100 ms. A third FIRE resumes, and the test
 * waits for the round to end on its own and checks that the score shown matches newScore.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class GameTest
{
    @Test
    public void fireStartsAndPausesTheRoundArrowsMoveAndAHitEndsIt() throws Exception
    {
        Phone.start();
        Phone.toMenu(false);
        Phone.choose("开始新游戏");
        SuperManCanvas game = Phone.waitFor(SuperManCanvas.class);
        Phone.waitForField(game, "elapsedMillis", 30); // newGame drew its first frame
        assertEquals(Boolean.TRUE, Phone.field(game, "paused"));

        Sprite plane = (Sprite) Phone.field(game, "plane");
        int x = plane.getX();
        int right = game.getKeyCode(Canvas.RIGHT);
        Phone.action(Canvas.FIRE);
        // keyPressed without keyReleased keeps the key held, so the plane moves on each frame
        // until the release.
        Phone.display().keyPressed(right);
        Phone.waitUntil(() -> plane.getX() > x);
        Phone.display().keyReleased(right);

        Phone.action(Canvas.FIRE);
        Phone.waitForField(game, "paused", Boolean.TRUE);
        assertEquals(Boolean.FALSE, Phone.field(game, "gameOver"));
        Thread.sleep(100); // lets the frame under way end
        Object stopped = Phone.field(game, "elapsedMillis");
        Thread.sleep(100);
        assertEquals(stopped, Phone.field(game, "elapsedMillis"));

        Phone.action(Canvas.FIRE);
        Phone.waitForField(game, "gameOver", Boolean.TRUE);
        // The shown parts are joined as text, so 12 seconds and 3 tenths become "12.3", and the
        // delta of 0 demands an exact match.
        double shown = Double.parseDouble(Phone.field(game, "seconds") + "." + Phone.field(game, "tenths"));
        assertEquals(shown, (Double) Phone.field(game, "newScore"), 0);
        assertTrue(shown > 0);
    }
}
