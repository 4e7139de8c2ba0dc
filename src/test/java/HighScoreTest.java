import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import org.junit.Test;

public class HighScoreTest
{
    @Test
    public void theSavedRecordIsShownAfterTheMIDletIsStartedAgain() throws Exception
    {
        // Record stores on disk, as in the emulator window, under a home of this test's own.
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        // A fresh record store shows the starting record.
        SuperManMIDlet first = Phone.start("--rms", "file");
        Phone.toMenu(false);
        assertEquals("0.0秒 张三", Phone.highScore());
        first.saveHighScore(12.3, "李四");

        // The second start reads the same store on disk, so the saved record is still there.
        Phone.start("--rms", "file");
        Phone.toMenu(false);
        assertEquals("12.3秒 李四", Phone.highScore());
        Phone.command("返回");
        Phone.waitFor(MenuList.class);
    }
}
