
/*
 * Checks that Help and About both come back to the menu through their 返回 command. On the quit
 * screen, the right soft key (-7) returns to the menu and the left (-6) ends the MIDlet, which
 * shows as a change of the current MIDlet.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

public class HelpAboutQuitTest
{
    @Test
    public void helpAndAboutGoBackToTheMenu() throws Exception
    {
        Phone.start();
        Phone.toMenu(false);
        Phone.choose("帮助");
        Phone.waitFor(HelpForm.class);
        Phone.command("返回");
        Phone.choose("关于");
        Phone.waitFor(AboutForm.class);
        Phone.command("返回");
        Phone.waitFor(MenuList.class);
    }

    @Test
    public void quitGoesBackWithTheRightSoftKeyAndEndsWithTheLeft() throws Exception
    {
        SuperManMIDlet midlet = Phone.start();
        Phone.toMenu(false);
        Phone.choose("退出");
        Phone.waitFor(QuitCanvas.class);
        Phone.press(-7);
        // choose waits for the MenuList, so this step also shows that -7 went back to the menu.
        Phone.choose("退出");
        Phone.waitFor(QuitCanvas.class);
        Phone.press(-6);
        Phone.waitUntil(() -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
