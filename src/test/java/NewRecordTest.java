/*
 * Covers a round that beats the stored record. breakRecord plays one round on a fresh store and
 * checks that highScoreRecord is set. enterName presses FIRE to open the name form, types a name
 * and confirms, then leaves the game with the right soft key and reads back the high-score screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class NewRecordTest
{
    /** Plays a first round, which always beats the starting record of 0. */
    private SuperManCanvas breakRecord() throws Exception
    {
        Phone.start();
        Phone.toMenu(false);
        SuperManCanvas game = Phone.play();
        Phone.waitForField(game, "gameOver", Boolean.TRUE);
        assertEquals(Boolean.TRUE, Phone.field(game, "highScoreRecord"));
        return game;
    }

    private String enterName(SuperManCanvas game, String name) throws Exception
    {
        Phone.action(Canvas.FIRE);
        EnterNameForm form = Phone.waitFor(EnterNameForm.class);
        // The form layout is fixed: item 0 holds the old record's time, item 2 the new score and
        // item 6 the name field.
        assertEquals("0.0秒", ((StringItem) form.get(0)).getText());
        assertEquals(Phone.field(game, "newScore") + "秒", ((StringItem) form.get(2)).getText());
        ((TextField) form.get(6)).setString(name);
        Phone.command("确定");
        assertSame(game, Phone.waitFor(SuperManCanvas.class));
        // The right soft key leaves the finished round for the menu, where highScore can pick 高分榜.
        Phone.press(-7);
        return Phone.highScore();
    }

    @Test
    public void theTypedNameIsSaved() throws Exception
    {
        SuperManCanvas game = breakRecord();
        assertEquals(Phone.field(game, "newScore") + "秒 李四", enterName(game, "李四"));
    }

    @Test
    public void aBlankNameIsSavedAsAnonymous() throws Exception
    {
        SuperManCanvas game = breakRecord();
        // A name made only of spaces counts as blank.
        assertEquals(Phone.field(game, "newScore") + "秒 匿名", enterName(game, "   "));
    }

    @Test
    public void decliningSavesAnonymousAtOnce() throws Exception
    {
        SuperManCanvas game = breakRecord();
        // The first right soft key declines the form: the game stays current and highScoreRecord
        // clears. The second press then leaves for the menu.
        Phone.press(-7);
        Phone.waitForField(game, "highScoreRecord", Boolean.FALSE);
        assertSame(game, Phone.display().getCurrent());
        Phone.press(-7);
        assertEquals(Phone.field(game, "newScore") + "秒 匿名", Phone.highScore());
    }
}
