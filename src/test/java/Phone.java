import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/** Drives SuperManMIDlet in MicroEmulator's headless mode through its keys and commands. */
final class Phone
{
    private Phone()
    {
    }

    /** Starts a fresh MIDlet; extra arguments go to the emulator (e.g. --rms file). */
    static SuperManMIDlet start(String... extra) throws Exception
    {
        // Two fixed flags come first, then the extra arguments, then the MIDlet class; e.g. two
        // extras give 5 slots.
        String[] args = new String[extra.length + 3];
        args[0] = "--usesystemclassloader";
        args[1] = "--quiet";
        System.arraycopy(extra, 0, args, 2, extra.length);
        args[args.length - 1] = "SuperManMIDlet";
        Headless.main(args);
        // Returning only once the splash shows makes getCurrentMIDlet give the new MIDlet.
        waitFor(SplashCanvas.class);
        return (SuperManMIDlet) MIDletBridge.getCurrentMIDlet();
    }

    /** Answers the splash prompt once it shows: sound on with the left soft key, off with the right. */
    static MenuList toMenu(boolean sound) throws Exception
    {
        SplashCanvas splash = waitFor(SplashCanvas.class);
        // Keys are ignored until the soft buttons show, so the press waits for them.
        waitForField(splash, "bShowSoftButtons", Boolean.TRUE);
        press(sound ? -6 : -7);
        return waitFor(MenuList.class);
    }

    static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static void press(int keyCode)
    {
        DisplayAccess display = display();
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
    }

    /** Presses the key of a game action such as Canvas.FIRE. */
    static void action(int gameAction)
    {
        // Key codes come from the game canvas even when another screen is current.
        press(gameCanvas().getKeyCode(gameAction));
    }

    static SuperManCanvas gameCanvas()
    {
        return (SuperManCanvas) field(MIDletBridge.getCurrentMIDlet(), "gameCanvas");
    }

    /** Picks the menu entry with the given text, as the centre key does. */
    static void choose(String entry) throws Exception
    {
        List menu = waitFor(MenuList.class);
        for (int i = 0; i < menu.size(); i++)
        {
            if (menu.getString(i).equals(entry))
            {
                menu.setSelectedIndex(i, true);
                // Selecting alone does nothing; SELECT_COMMAND delivers the pick.
                display().commandAction(List.SELECT_COMMAND, menu);
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    /** Presses the command with the given label on the current form. */
    static void command(String label)
    {
        Displayable current = display().getCurrent();
        // Commands are searched on the displayed UI, and the first with a matching label is
        // pressed.
        for (Enumeration e = display().getCurrentUI().getCommandsUI().elements(); e.hasMoreElements();)
        {
            Command command = ((CommandUI) e.nextElement()).getCommand();
            if (command.getLabel().equals(label))
            {
                display().commandAction(command, current);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + current);
    }

    static <T> T waitFor(Class<T> type) throws Exception
    {
        waitUntil(() -> type.isInstance(display().getCurrent()));
        return type.cast(display().getCurrent());
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception
    {
        // Every wait gives up after 15 seconds, checking each 5 ms; the failure names the current
        // screen.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call())
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out; screen: " + display().getCurrent());
            Thread.sleep(5);
        }
    }

    /** Waits until the named field of the object holds the value. */
    static void waitForField(Object object, String name, Object value) throws Exception
    {
        // Waits for an equal value, not a larger one; value must not be null.
        waitUntil(() -> value.equals(field(object, name)));
    }

    /** Starts a new game from the menu and lets it run with FIRE. */
    static SuperManCanvas play() throws Exception
    {
        choose("开始新游戏");
        SuperManCanvas game = waitFor(SuperManCanvas.class);
        action(Canvas.FIRE);
        // Returns only after FIRE has unpaused the round.
        waitForField(game, "paused", Boolean.FALSE);
        return game;
    }

    /** Opens 高分榜 from the menu and reads the time and the name it shows. */
    static String highScore() throws Exception
    {
        choose("高分榜");
        HighScoreForm form = waitFor(HighScoreForm.class);
        // Item 0 is the time and item 2 the name, joined with a space, e.g. "12.3秒 李四".
        return ((StringItem) form.get(0)).getText() + " " + ((StringItem) form.get(2)).getText();
    }

    static Object field(Object object, String name)
    {
        try
        {
            // Only fields declared on the object's own class are found, not inherited ones.
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        }
        catch (ReflectiveOperationException e)
        {
            // A missing field fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }
}
