/*
 * Builds every screen once and switches between them on the Display in answer to calls from those
 * screens. It forwards the sound options to the game canvas. It keeps one best score and name as
 * record 1 of an RMS store, written as a double followed by a UTF string; startApp loads it and
 * saveHighScore writes it back, and both push the result to the high-score form and to the game
 * canvas.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class SuperManMIDlet extends MIDlet {
   private Display display;
   private SplashCanvas splashCanvas;
   private MenuList menuList;
   private SuperManCanvas gameCanvas;
   private HighScoreForm highScoreForm;
   private OptionsForm optionsForm;
   private QuitCanvas quitCanvas;
   private HelpForm helpForm;
   private AboutForm aboutForm;
   private EnterNameForm enterNameForm;
   /**
    * Best time in seconds and the name of its holder; the constructor defaults are kept until a
    * stored record is read or saved.
    */
   private double oldHighScore;
   private String playerName;

   public SuperManMIDlet() {
      display = Display.getDisplay(this);
      splashCanvas = new SplashCanvas(this);
      menuList = new MenuList(this);
      gameCanvas = new SuperManCanvas(this);
      optionsForm = new OptionsForm(this);
      highScoreForm = new HighScoreForm(this);
      quitCanvas = new QuitCanvas(this);
      helpForm = new HelpForm(this);
      aboutForm = new AboutForm(this);

      oldHighScore = 0.0;
      playerName = "张三";
   }

   
   public void startApp() {
      RecordStore recordStore = null;
      ByteArrayInputStream byteArrayInputStream = null;
      DataInputStream dataInputStream = null;
      try {
         // Opening without create means that on a first run the store is missing and throws, so
         // the defaults stay in effect.
         recordStore = RecordStore.openRecordStore("superMan", false);
         // pos 1 stores the high score record
         byte[] data = recordStore.getRecord(1);
         byteArrayInputStream = new ByteArrayInputStream(data);
         dataInputStream = new DataInputStream(byteArrayInputStream);
         // The double must be read before the UTF string, because that is the order in which
         // saveHighScore writes them.
         oldHighScore = dataInputStream.readDouble();
         playerName = dataInputStream.readUTF();
      } catch (Exception e) {
         // many reasons for this exception to be thrown
         // (e.g. no record yet); the default high score record is kept
      } finally {
         // clean up
         try {
            if (dataInputStream != null)
               dataInputStream.close();
         } catch (IOException e) {
         }
         try {
            if (byteArrayInputStream != null)
               byteArrayInputStream.close();
         } catch (IOException e) {
         }
         try {
            if (recordStore != null)
               recordStore.closeRecordStore();
         } catch (RecordStoreException rse) {
            System.out.println("error");
         }
      }

      // Runs whether or not the load succeeded, so the form and the canvas always agree with the
      // fields.
      updateHighScoreForm();
      gameCanvas.setOldHighScore(oldHighScore);
      display.setCurrent(splashCanvas);
   }
    

   public void pauseApp() {
   }
    

   public void destroyApp(boolean unconditional) {
   }

   
   public void showMenu() {
      display.setCurrent(menuList);
   }

   public void splashToMenu(int audio) {
      optionsForm.setAudio(audio);
      // The starting volume is 5, which setOptions scales to 30.
      gameCanvas.setOptions(audio, 5);
      display.setCurrent(menuList);
   }

   public void menuListContinue() {
      display.setCurrent(gameCanvas);
      gameCanvas.start();
   }

   public void menuListNewGame() {
      display.setCurrent(gameCanvas);
      // setFirstTime comes before newGame so that the first frame drawn shows the start hint.
      gameCanvas.setFirstTime();
      gameCanvas.newGame();
      gameCanvas.start();
   }

   public void menuListHighScore() {
      display.setCurrent(highScoreForm);
   }

   public void menuListOptions() {
      optionsForm.recordOptions();
      display.setCurrent(optionsForm);
   }

   public void menuListHelp() {
      display.setCurrent(helpForm);
   }

   public void menuListAbout() {
      display.setCurrent(aboutForm);
   }

   public void menuListQuit() {
      display.setCurrent(quitCanvas);
   }

   public void quit() {
      gameCanvas.destroySound();
      destroyApp(true);
      notifyDestroyed();
   }

   public void gameToMenu(boolean canContinue) {
      menuList.setContinueVisible(canContinue);
      display.setCurrent(menuList);
   }
   
   public void optionsBack(int audio, int volume) {
      gameCanvas.setOptions(audio, volume);
      display.setCurrent(menuList);
   }

   public void showEnterNameForm(double oldScore, double newScore) {
      // The form is created on first use and reused for each later record.
      if (enterNameForm == null)
         enterNameForm = new EnterNameForm(this);
      enterNameForm.setScore(oldScore, newScore);
      display.setCurrent(enterNameForm);
   }
   public void enterNameFormBack() {
      gameCanvas.displayUpdateRecord();
      display.setCurrent(gameCanvas);
   }
   
   public void saveHighScore(double highScore, String name) {
      // The fields are updated before the write, so the form and the canvas show the new score
      // even if saving to the store fails.
      oldHighScore = highScore;
      playerName = name;
      
      RecordStore recordStore = null;
      ByteArrayOutputStream byteArrayOutputStream = null;
      DataOutputStream dataOutputStream = null;
      try {
         recordStore = RecordStore.openRecordStore("superMan", true);
         
         byteArrayOutputStream = new ByteArrayOutputStream();
         dataOutputStream = new DataOutputStream(byteArrayOutputStream);
         dataOutputStream.writeDouble(oldHighScore);
         dataOutputStream.writeUTF(playerName);

         byte[] data = byteArrayOutputStream.toByteArray();
         // A new store gets its first record as id 1, and every later save overwrites that same
         // id, which is the one startApp reads.
         if (recordStore.getNumRecords() == 0) {
            recordStore.addRecord(data, 0, data.length);
         } else {
            recordStore.setRecord(1, data, 0, data.length);
         }
      } catch (Exception ex) {
      } finally {
         // clean up
         try {
            if (dataOutputStream != null)
               dataOutputStream.close();
         } catch (IOException e) {
         }
         try {
            if (byteArrayOutputStream != null)
               byteArrayOutputStream.close();
         } catch (IOException e) {
         }
         try {
            if (recordStore != null)
               recordStore.closeRecordStore();
         } catch (RecordStoreException rse) {
         }
      }
      updateHighScoreForm();
      gameCanvas.setOldHighScore(highScore);
   }
   
   private void updateHighScoreForm() {
      // The score is shown with a unit suffix appended, for example 12.3 followed by that suffix.
      highScoreForm.setScore(oldHighScore + "秒");
      highScoreForm.setName(playerName);
   }
   
   /**
    * Returns null when the resource cannot be loaded, after printing the exception.
    */
   public Image createImage(String filename) {
      Image image = null;
      try {
         image = Image.createImage(filename);
      } catch (Exception e) {
         System.out.println(e);
      }
      return image;
   }
}
