/*
 * Calls Plane.tick and Bombs.tick directly instead of through the game loop. The round stays
 * paused, so the canvas does not move the sprites in between. The setup reads the screen size and
 * takes fontHeight as the height of the status bar, which covers the top of the screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.Test;

/** The plane and the bombs of a new, still paused round, moved by their own ticks. */
public class PlaneAndBombsTest
{
    private SuperManCanvas game;
    private Plane plane;
    private int width, height, statusBar;

    @Before
    public void newRound() throws Exception
    {
        Phone.start();
        Phone.toMenu(false);
        Phone.choose("开始新游戏");
        game = Phone.waitFor(SuperManCanvas.class);
        plane = (Plane) Phone.field(game, "plane");
        width = game.getWidth();
        height = game.getHeight();
        statusBar = (Integer) Phone.field(game, "fontHeight");
    }

    /**
     * Ticks height times in one direction, a count the test relies on to reach any edge.
     */
    private void tick(int direction)
    {
        for (int i = 0; i < height; i++)
            plane.tick(direction);
    }

    @Test
    public void thePlaneStopsAtEachEdgeAndBelowTheStatusBar()
    {
        // As the asserts show, direction 1 goes up to the status bar, 3 goes left to x 0, 2 goes
        // down until the sprite touches the bottom and 4 goes right until it touches the right
        // edge.
        tick(1);
        assertEquals(statusBar, plane.getY());
        tick(3);
        assertEquals(0, plane.getX());
        tick(2);
        assertEquals(height - plane.getHeight(), plane.getY());
        tick(4);
        assertEquals(width - plane.getWidth(), plane.getX());
    }

    @Test
    public void bombsComeFromTheEdgesAimedAtThePlaneAndAreRetiredOffScreen()
    {
        Bombs bombs = (Bombs) Phone.field(game, "bombs");
        // Rows are read as x at index 1, y at 2 and velocity at 3 and 4; index 0 is not checked.
        int[][] data = (int[][]) Phone.field(bombs, "bombData");
        int size = ((Sprite) Phone.field(bombs, "spr")).getWidth();
        for (int frame = 0; frame < 300; frame++)
        {
            for (int[] bomb : data)
            {
                int x = bomb[1], y = bomb[2];
                if (frame == 0)
                {
                    // Just outside one of the four edges, below the status bar.
                    assertTrue(x == -size || x == width || y == statusBar - size || y == height);
                    // At least one velocity component is non-zero, so every bomb moves.
                    assertTrue(bomb[3] != 0 || bomb[4] != 0);
                    // The velocity and the gap to the plane share a sign, or one is 0. For
                    // example, a bomb entering at x = -size with the plane at x 50 needs dx >= 0.
                    assertTrue(bomb[3] * (plane.getX() - x) >= 0);
                    assertTrue(bomb[4] * (plane.getY() - y) >= 0);
                }
                // Retired bombs come back at an edge, so none drifts far off the screen.
                assertTrue(x >= -size - 4 && x <= width + 4);
                // The 4-pixel margin bounds how far past its entry line a bomb may be seen between
                // ticks.
                assertTrue(y >= statusBar - size - 4 && y <= height + 4);
            }
            bombs.tick();
        }
    }
}
