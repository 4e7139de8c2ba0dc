/*
 * The first test catches stderr while the splash is answered with sound on and fails if the
 * emulator reports MidiUnavailableException. It then checks that the music starts with the round,
 * stops when the round is paused, and that once the round ends the crash player is started and the
 * music is not. The second test checks that createPlayer gives null for a .png file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest
{
    @Test
    public void musicPlaysWithTheRoundAndTheCrashSoundOnAHit() throws Exception
    {
        Phone.start();
        // The emulator prints why a MIDI player could not reach a synthesizer and goes on silently.
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(errors, true));
        try
        {
            Phone.toMenu(true);
        }
        finally
        {
            // Restoring in finally keeps later output on the real stderr even if toMenu fails.
            System.setErr(err);
        }
        assertFalse(errors.toString(), errors.toString().contains("MidiUnavailableException"));
        SuperManCanvas game = Phone.play();
        Player music = (Player) Phone.field(game, "bgMusicPlayer");
        Player crash = (Player) Phone.field(game, "deadPlayer");
        Phone.waitUntil(() -> music.getState() == Player.STARTED);

        Phone.action(Canvas.FIRE);
        Phone.waitUntil(() -> music.getState() != Player.STARTED);
        assertEquals(Boolean.TRUE, Phone.field(game, "paused"));

        Phone.action(Canvas.FIRE);
        Phone.waitForField(game, "gameOver", Boolean.TRUE);
        assertEquals(Player.STARTED, crash.getState());
        assertNotEquals(Player.STARTED, music.getState());
    }

    @Test
    public void aFileWithAnUnknownExtensionGivesNoPlayer() throws Exception
    {
        Phone.start();
        assertNull(SoundEffects.getInstance().createPlayer("/player.png", 1));
    }
}
