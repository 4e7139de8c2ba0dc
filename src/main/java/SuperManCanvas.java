/*
 * Runs the game screen, where a background thread steps about every 30 ms: it reads the held keys
 * to move the plane, advances the bombs, redraws, and checks for a hit. keyPressed handles pause,
 * restart and the game-over choices. drawScene both paints and advances the clock by 30 ms per
 * drawn frame, so the score counts frames rather than wall time. It also adds bombs and swaps
 * backgrounds at set seconds. The paused and gameOver flags are shared by the thread and the key
 * handler, and they decide what each frame and each key press does.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Player;

// GameCanvas{
//   + int getKeyStates()
//   + Graphics getGraphics()
//   + void flushGraphics()
//   ......
// }
public class SuperManCanvas extends GameCanvas implements Runnable {
   /* MIDlet context */
   private SuperManMIDlet midlet;
   
   private int canvasWidth;
   private int canvasHeight;

   /* game state */
   private Graphics graphics;
   private Image background1;
   private Image background2;
   private Image background3;
   private Image playerImage;
   private Image bombImage;
   private TiledLayer backgroundLayer;
   private Plane plane;
   private Bombs bombs;
   private Thread gameThread;
   private boolean paused;
   private boolean gameOver;
   /**
    * Game time in milliseconds, raised by 30 for each frame drawScene draws; seconds and tenths
    * are derived from it.
    */
   private int elapsedMillis;
   private int bombCount;
   private int seconds;
   private int tenths;
   private int nextBombIncrease;
   /**
    * Second at which the next background swap happens: 0, then 30, then 45, then -1 once the third
    * background is set, so no further swap occurs.
    */
   private int nextBackgroundTime;
   private Font font;
   private int fontHeight;
   
   // sound
   private SoundEffects soundEffects;
   /**
    * Only the value 1 lets the play, pause and stop helpers reach the players; any other value
    * makes them do nothing.
    */
   private int soundOption;
   private Player bgMusicPlayer;
   private Player deadPlayer;
   
   // game over
   private double oldHighScore;
   private double newScore;
   /**
    * highScoreRecord marks a game over that beat the stored score and is waiting for the name
    * choice; canLeave is false during that prompt so hideNotify does not leave the screen.
    */
   private boolean highScoreRecord, canLeave;

   private MyGraphics textDrawer;
   private boolean showStartHint;
   /**
    * Stays true until the first FIRE press; while it is set, the right soft key cannot return to
    * the menu.
    */
   private boolean firstTime;

   public SuperManCanvas(SuperManMIDlet midlet) {
      // Passing false keeps key events flowing, so keyPressed is still called alongside
      // getKeyStates polling.
      super(false);
      this.midlet = midlet;

      setFullScreenMode(true);
      canvasWidth = getWidth();
      canvasHeight = getHeight();

      /* initialize game state */
      gameThread = null;
      elapsedMillis = 0;
      seconds = 0;
      tenths = 0;
      nextBombIncrease = 1;
      nextBackgroundTime = 0;
      
      // sound
      soundOption = 0;
      soundEffects = SoundEffects.getInstance();
      
      // game over
      oldHighScore = 0;
      newScore = 0;
      highScoreRecord = false;
      canLeave = true;
      showStartHint = true;
      firstTime = true;
      
      textDrawer = new MyGraphics();
      textDrawer.setGraphColor(0xffffff);
      textDrawer.setTextColor(0xffffff);
      font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      fontHeight = font.getHeight();
      
      bgMusicPlayer = null;
      deadPlayer = null;

      paused = true;
      gameOver = false;
      
      // images
      background1 = midlet.createImage("/background1.png");
      background2 = midlet.createImage("/background2.png");
      background3 = midlet.createImage("/background3.png");
      playerImage = midlet.createImage("/player.png");
      bombImage = midlet.createImage("/bomb.png");
      // background tiles
      int columns, rows;
      int tileWidth, tileHeight;
      tileWidth = background1.getWidth();
      tileHeight = background1.getHeight();
      // Tiles are one whole image each, and the counts round up so the layer covers the screen: a
      // 240x320 canvas with 100x100 tiles gives 2 columns plus 1 for the 40 px remainder, and 3
      // rows plus 1 for the 20 px remainder.
      columns  = canvasWidth / tileWidth;
      rows = canvasHeight / tileHeight;
      if ((canvasWidth % tileWidth != 0) || (canvasWidth < tileWidth))
         ++columns;
      if ((canvasHeight % tileHeight != 0) || (canvasHeight < tileHeight))
         ++rows;
      backgroundLayer = new TiledLayer(columns, rows, background1, tileWidth, tileHeight);
      // Tile index 1 is the first and only tile of the image, so every cell shows the full
      // background.
      backgroundLayer.fillCells(0, 0, columns, rows, 1);
      // player
      plane = new Plane(playerImage, playerImage.getWidth(), playerImage.getHeight());
      // bombs
      bombs = new Bombs(bombImage, bombImage.getWidth(), bombImage.getHeight(), 40);
      plane.setCanvasSize(canvasWidth, canvasHeight);
      // Both sprites are given the height of the status strip that drawScene paints across the
      // top.
      plane.canvasVerticallyMoved(fontHeight);
      plane.setSpeed(3);
      plane.setToCenter();
      // Starts at 10 bombs; drawScene raises this one at a time toward the pool size of 40 given
      // to Bombs.
      bombCount = 10;
      bombs.setNumOfAlive(bombCount);
      bombs.setCanvasSize(canvasWidth, canvasHeight);
      bombs.canvasVerticallyMoved(fontHeight);
      bombs.setAimSprite(plane);

      graphics = getGraphics();
      graphics.setFont(font);
   }

   public synchronized void start() {
      // A thread is created only when the field is null, which is what stop() leaves; the run loop
      // exits once the field no longer holds its thread.
      if (gameThread == null)
         gameThread = new Thread(this);
      gameThread.start();
   }

   public synchronized void stop() {
      gameThread = null;
   }

   
   /**
    * Resets the round but stays paused, so nothing moves until FIRE is pressed; the closing
    * drawScene paints the first frame and, if set, the start hint.
    */
   public void newGame() {
      paused = true;
      gameOver = false;
      canLeave = true;
      
      stopSound(2);
      stopSound(1);

      elapsedMillis = 0;
      nextBombIncrease = 1;
      nextBackgroundTime = 0;
      plane.setToCenter();
      bombCount = 10;
      bombs.setNumOfAlive(bombCount);
      bombs.reset();

      drawScene();
   }

   public void setFirstTime() {
      showStartHint = true;
      firstTime = true;
   }
   
   /**
    * Code 1 is the background music and code 2 is the death sound; any other code does nothing.
    */
   private void playSound(int i) {
      if (soundOption == 1) {
         switch (i) {
            case 1:
               soundEffects.playSound(bgMusicPlayer);
               break;
            case 2:
               soundEffects.playSound(deadPlayer);
               break;
         }
      }
   }

   private void pauseSound() {
      if (soundOption == 1) {
         soundEffects.pauseSound(bgMusicPlayer);
      }
   }
   
   private void stopSound(int i) {
      if (soundOption == 1) {
         switch (i) {
            case 1:
               soundEffects.stopSound(bgMusicPlayer);
               break;
            case 2:
               soundEffects.stopSound(deadPlayer);
               break;
         }
      }
   }

   /**
    * Players are closed and set to null so that a later setOptions with audio 1 creates fresh
    * ones.
    */
   public void destroySound() {
      if (bgMusicPlayer != null) {
         soundEffects.closeSound(bgMusicPlayer);
         bgMusicPlayer = null;
      }
      if (deadPlayer != null) {
         soundEffects.closeSound(deadPlayer);
         deadPlayer = null;
      }
   }

   /**
    * audio selects sound: 0 closes the players, 1 creates any that are missing; volume is scaled
    * by 6 before going to setVolumeLevel, e.g. 5 gives 30.
    */
   public void setOptions(int audio, int volume) {
      soundOption = audio;
      if (soundOption == 0) {
         destroySound();
      } else if (soundOption == 1) {
         if (bgMusicPlayer == null)
            bgMusicPlayer = soundEffects.createPlayer("/backgroundMusic.mid", -1);
         if (deadPlayer == null)
            deadPlayer = soundEffects.createPlayer("/dead.mid", 1);
      }
      volume = volume * 6;
      if (bgMusicPlayer != null)
         soundEffects.setVolumeLevel(bgMusicPlayer, volume);
      if (deadPlayer != null)
         soundEffects.setVolumeLevel(deadPlayer, volume);
   }

   public void setOldHighScore(double highScore) {
      oldHighScore = highScore;
   }
   
   /**
    * When the canvas leaves the screen, the game pauses, its thread stops and the menu opens,
    * offering continue only if the round is not over; during the record prompt canLeave is false
    * and nothing happens.
    */
   protected void hideNotify() {
      if (canLeave) {
         paused = true;
         pauseSound();
         stopSound(2);
         stop();
         midlet.gameToMenu(!gameOver);
      }
   }

   public void run() {
      Thread currentThread = Thread.currentThread();
      try {
         while (currentThread == gameThread) {
            long startTime = System.currentTimeMillis();
            if (!paused) {
               // Only one direction applies per frame, in the priority up, down, left, right, so
               // holding up and left moves only up.
               int keyState = getKeyStates();
               if ((keyState & UP_PRESSED) != 0)
                  plane.tick(1);
               else if ((keyState & DOWN_PRESSED) != 0)
                  plane.tick(2);
               else if ((keyState & LEFT_PRESSED) != 0)
                  plane.tick(3);
               else if ((keyState & RIGHT_PRESSED) != 0)
                  plane.tick(4);
               
               bombs.tick();
               drawScene();
               // The hit is checked after the frame is drawn, so the game-over text overlays the
               // frame that shows the collision.
               if (bombs.detectCollision()) {
                  stopSound(1);
                  playSound(2);
                  paused = true;
                  gameOver = true;

                  // Tenths is always a single digit 0 to 9, so the string parses cleanly: 1530 ms
                  // gives seconds 1 and tenths 5, and "1.5" gives 1.5.
                  newScore = Double.parseDouble(seconds + "." + tenths);
                  // The comparison is strict, so tying the stored score counts as an ordinary game
                  // over.
                  if (newScore > oldHighScore) {
                     highScoreRecord = true;
                     canLeave = false;
                     
                     textDrawer.drawTextRectHCenter(graphics, "恭喜你，打破记录", canvasWidth, canvasHeight / 3);
                     textDrawer.drawTextRectHCenter(graphics, "是否留下你的大名", canvasWidth, canvasHeight / 2);
                     
                     // Labels at position 2 name the FIRE action and those at position 1 name the
                     // key -7 action, matching keyPressed: FIRE opens the name form and -7 saves
                     // without a name.
                     textDrawer.drawSoftButton(graphics, "是", canvasWidth, canvasHeight, 10, 10, 2);
                     textDrawer.drawSoftButton(graphics, "否", canvasWidth, canvasHeight, 10, 10, 1);
                  } else {
                     highScoreRecord = false;
                     textDrawer.drawTextRectHCenter(graphics, "游戏结束", canvasWidth, canvasHeight / 3);
                     textDrawer.drawSoftButton(graphics, "重玩", canvasWidth, canvasHeight, 10, 10, 2);
                     textDrawer.drawSoftButton(graphics, "菜单", canvasWidth, canvasHeight, 10, 10, 1);
                  }
                  flushGraphics();
               }
            }
            long timeUsed = System.currentTimeMillis() - startTime;
            // Keeps each iteration near 30 ms: if the work took 12 ms, the thread waits 18 ms. The
            // loop keeps cycling while paused, only skipping the game step.
            if (timeUsed < 30L) {
               synchronized (this) {
                  wait(30L - timeUsed);
               }
            } else {
               Thread.yield();
            }
         }
      } catch (Exception e) {
      }
   }

   
   private void drawScene() {
      String timeInfo;

      // switch background
      if ((seconds == 0) && (seconds == nextBackgroundTime)) {
         backgroundLayer.setStaticTileSet(background1, background1.getWidth(), background1.getHeight());
         nextBackgroundTime = 30;
      } else if ((seconds == 30) && (seconds == nextBackgroundTime)) {
         backgroundLayer.setStaticTileSet(background2, background2.getWidth(), background2.getHeight());
         nextBackgroundTime = 45;
      } else if ((seconds == 45) && (seconds == nextBackgroundTime)) {
         backgroundLayer.setStaticTileSet(background3, background3.getWidth(), background3.getHeight());
         nextBackgroundTime = -1;
      }
      
      backgroundLayer.paint(graphics);
      plane.paint(graphics);
      bombs.draw(graphics);
      
      // Each drawn frame adds 30 ms; for example, 34 frames give 1020 ms, which is seconds 1 and
      // tenths 0.
      elapsedMillis += 30;
      seconds = elapsedMillis / 1000;
      tenths = (elapsedMillis % 1000) / 100;
      
      // ++bombCount
      // Adds one bomb on even seconds after nextBombIncrease, up to 40, the size passed to
      // Bombs; nextBombIncrease moves two seconds on so each even second adds at most one.
      if ((seconds > nextBombIncrease) && ((seconds % 2) == 0)) {
         if (bombCount < 40) {
            ++bombCount;
            bombs.setNumOfAlive(bombCount);
            nextBombIncrease += 2;
         }
      }
      
      // Seconds below 10 are zero-padded, so 7.3 seconds shows as 07.3.
      if (seconds < 10)
         timeInfo = "炸弹数：" + bombCount + "  时间：0" + seconds + "." + tenths + "秒";
      else
         timeInfo = "炸弹数：" + bombCount + "  时间：" + seconds + "." + tenths + "秒";
      graphics.setColor(0);
      // The black strip is repainted every frame so that the previous text does not remain under
      // the new time.
      graphics.fillRect(0, 0, canvasWidth, fontHeight);
      graphics.setColor(0xffffff);
      graphics.drawString(timeInfo, canvasWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
    
      // The hint appears on one frame only; the next frame drawn overwrites it.
      if (showStartHint) {
         textDrawer.drawTextRectHCenter(graphics, "按中键开始游戏", canvasWidth, canvasHeight / 3);
         showStartHint = false;
      }
      
      flushGraphics();
   }
   
   /**
    * Draws a fresh frame, which also adds 30 ms to the elapsed time, then overlays the
    * record-saved message with the replay and menu labels.
    */
   public void displayUpdateRecord() {
      drawScene();
      textDrawer.drawTextRectHCenter(graphics, "记录已刷新", canvasWidth, canvasHeight / 3);
      textDrawer.drawSoftButton(graphics, "重玩", canvasWidth, canvasHeight, 10, 10, 2);
      textDrawer.drawSoftButton(graphics, "菜单", canvasWidth, canvasHeight, 10, 10, 1);
      flushGraphics();
   }
   
   protected void keyPressed(int keyCode) {
      int action = getGameAction(keyCode);
      if (action == FIRE) {
         if (firstTime)
            firstTime = false;
         // While playing, FIRE toggles pause; the pause overlay is drawn only once, and it stays
         // because the loop does not redraw while paused.
         if (!gameOver) {
            paused = !paused;
            if (paused) {
               pauseSound();
               textDrawer.drawTextRectHCenter(graphics, "暂停", canvasWidth, canvasHeight / 3);
               textDrawer.drawSoftButton(graphics, "菜单", canvasWidth, canvasHeight, 10, 10, 1);
               flushGraphics();
            } else {
               playSound(1);
            }
         } else {
            if (highScoreRecord) {
               midlet.showEnterNameForm(oldHighScore, newScore);
               // Clearing the flag means the next FIRE on this screen starts a new game instead of
               // reopening the form.
               highScoreRecord = false;
            } else {
               newGame();
               playSound(1);
               paused = false;
            }
         }
      } else if (keyCode == -7) {
         // right soft key
         if (paused) {
            // The -7 key does nothing unless the game is paused; with a pending record, it saves
            // the score under a fixed default name and shows the updated message.
            if (highScoreRecord) {
               midlet.saveHighScore(newScore, "匿名");
               highScoreRecord = false;
               displayUpdateRecord();
            } else if (!firstTime) {
               stopSound(2);
               stop();
               midlet.gameToMenu(!gameOver);
            }
         }
      }
   }
}
