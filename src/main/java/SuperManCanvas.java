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
   private int elapsedMillis;
   private int bombCount;
   private int seconds;
   private int tenths;
   private int nextBombIncrease;
   private int nextBackgroundTime;
   private Font font;
   private int fontHeight;
   
   // sound
   private SoundEffects soundEffects;
   private int soundOption;
   private Player bgMusicPlayer;
   private Player deadPlayer;
   
   // game over
   private double oldHighScore;
   private double newScore;
   private boolean highScoreRecord, canLeave;

   private MyGraphics textDrawer;
   private boolean showStartHint;
   private boolean firstTime;

   public SuperManCanvas(SuperManMIDlet midlet) {
      super(false);
      this.midlet = midlet;
      SuperManCanvas instance = this;

      setFullScreenMode(true);
      instance.canvasWidth = instance.getWidth();
      instance.canvasHeight = instance.getHeight();

      /* initialize game state */
      instance.gameThread = null;
      instance.elapsedMillis = 0;
      instance.seconds = 0;
      instance.tenths = 0;
      instance.nextBombIncrease = 1;
      instance.nextBackgroundTime = 0;
      
      // sound
      instance.soundOption = 0;
      instance.soundEffects = SoundEffects.getInstance();
      
      // game over
      instance.oldHighScore = 0;
      instance.newScore = 0;
      instance.highScoreRecord = false;
      instance.canLeave = true;
      instance.showStartHint = true;
      instance.firstTime = true;
      
      instance.textDrawer = new MyGraphics();
      instance.textDrawer.setGraphColor(0xffffff);
      instance.textDrawer.setTextColor(0xffffff);
      instance.font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      instance.fontHeight = instance.font.getHeight();
      
      instance.bgMusicPlayer = null;
      instance.deadPlayer = null;

      instance.paused = true;
      instance.gameOver = false;
      
      // images
      instance.background1 = instance.midlet.createImage("/background1.png");
      instance.background2 = instance.midlet.createImage("/background2.png");
      instance.background3 = instance.midlet.createImage("/background3.png");
      instance.playerImage = instance.midlet.createImage("/player.png");
      instance.bombImage = instance.midlet.createImage("/bomb.png");
      // background tiles
      {
         Image image;
         image = instance.background1;
         {
            SuperManCanvas self = instance;
            TiledLayer layer;
            int columns, rows;
            int tileWidth, tileHeight;
            tileWidth = image.getWidth();
            tileHeight = image.getHeight();
            // Integer division drops any partial tile; the checks below round the count up.
            columns  = self.canvasWidth / tileWidth;
            rows = self.canvasHeight / tileHeight;
            // Adds a partial column so the layer always covers the full width; e.g. width 240 with
            // 64-px tiles gives 3 columns, plus one for the 48-px remainder, 4 in all.
            if ((self.canvasWidth % tileWidth != 0) || (self.canvasWidth < tileWidth))
               ++columns;
            if ((self.canvasHeight % tileHeight != 0) || (self.canvasHeight < tileHeight))
               ++rows;
            layer = new TiledLayer(columns, rows, image, tileWidth, tileHeight);
            // Tile index 1 is the whole image, since each tile is the full image size, so every
            // cell shows the same picture.
            layer.fillCells(0, 0, columns, rows, 1);
            instance.backgroundLayer = layer;
         }
      }
      // player
      instance.plane = new Plane(instance.playerImage, instance.playerImage.getWidth(), instance.playerImage.getHeight());
      // bombs
      instance.bombs = new Bombs(instance.bombImage, instance.bombImage.getWidth(), instance.bombImage.getHeight(), 40);
      instance.plane.setCanvasSize(instance.canvasWidth, instance.canvasHeight);
      // Both the plane and the bombs are told the top fontHeight pixels are taken by the status
      // bar drawn in drawScene.
      instance.plane.canvasVerticallyMoved(instance.fontHeight);
      instance.plane.setSpeed(3);
      instance.plane.setToCenter();
      instance.bombCount = 10;
      instance.bombs.setNumOfAlive(instance.bombCount);
      instance.bombs.setCanvasSize(instance.canvasWidth, instance.canvasHeight);
      instance.bombs.canvasVerticallyMoved(instance.fontHeight);
      instance.bombs.setAimSprite(instance.plane);

      instance.graphics = instance.getGraphics();
      instance.graphics.setFont(instance.font);
   }

   /**
    * A stopped thread cannot be restarted, so start after stop relies on stop having cleared
    * gameThread.
    */
   public synchronized void start() {
      if (gameThread == null)
         gameThread = new Thread(this);
      gameThread.start();
   }

   public synchronized void stop() {
      gameThread = null;
   }

   
   /**
    * Resets the round to a paused state and draws one frame; seconds and tenths are recalculated
    * from elapsedMillis by that draw.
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
    * p1 selects sound: 0 closes the players, 1 creates any that are missing; p2 is scaled by 6
    * before going to setVolumeLevel, e.g. 5 gives 30.
    */
   public void setOptions(int p1, int p2) {
      soundOption = p1;
      if (soundOption == 0) {
         destroySound();
      } else if (soundOption == 1) {
         if (bgMusicPlayer == null)
            bgMusicPlayer = soundEffects.createPlayer("/backgroundMusic.mid", -1);
         if (deadPlayer == null)
            deadPlayer = soundEffects.createPlayer("/dead.mid", 1);
      }
      p2 = p2 * 6;
      if (bgMusicPlayer != null)
         soundEffects.setVolumeLevel(bgMusicPlayer, p2);
      if (deadPlayer != null)
         soundEffects.setVolumeLevel(deadPlayer, p2);
   }

   public void setOldHighScore(double p1) {
      oldHighScore = p1;
   }
   
   /**
    * Called when the canvas leaves the screen; the game pauses and returns to the menu unless a
    * record prompt is pending.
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
         // The loop ends once stop() clears gameThread or start() installs a different thread.
         while (currentThread == gameThread) {
            long startTime = System.currentTimeMillis();
            if (!paused) {
               SuperManCanvas self = this;
               int action;
               int keyState = self.getKeyStates();
               action = keyState;
               if ((action & UP_PRESSED) != 0)
                  self.plane.tick(1);
               else if ((action & DOWN_PRESSED) != 0)
                  self.plane.tick(2);
               else if ((action & LEFT_PRESSED) != 0)
                  self.plane.tick(3);
               else if ((action & RIGHT_PRESSED) != 0)
                  self.plane.tick(4);
               
               bombs.tick();
               drawScene();
               if (bombs.detectCollision()) {
                  stopSound(1);
                  playSound(2);
                  paused = true;
                  gameOver = true;

                  {
                     // Builds the score from the same seconds and tenths shown in the status bar,
                     // e.g. 12 s and 3 tenths parse to 12.3.
                     self.newScore = Double.parseDouble((self.seconds + "." + self.tenths));
                     if (self.newScore > self.oldHighScore) {
                        self.highScoreRecord = true;
                        // canLeave stays false so hideNotify does not drop back to the menu before
                        // the player answers the record prompt.
                        self.canLeave = false;
                        
                        self.textDrawer.drawTextRectHCenter(self.graphics, "恭喜你，打破记录", self.canvasWidth, self.canvasHeight / 3);
                        self.textDrawer.drawTextRectHCenter(self.graphics, "是否留下你的大名", self.canvasWidth, self.canvasHeight / 2);
                        
                        self.textDrawer.drawSoftButton(self.graphics, "是", self.canvasWidth, self.canvasHeight, 10, 10, 2);
                        self.textDrawer.drawSoftButton(self.graphics, "否", self.canvasWidth, self.canvasHeight, 10, 10, 1);
                     } else {
                        self.highScoreRecord = false;
                        self.textDrawer.drawTextRectHCenter(self.graphics, "游戏结束", self.canvasWidth, self.canvasHeight / 3);
                        self.textDrawer.drawSoftButton(self.graphics, "重玩", self.canvasWidth, self.canvasHeight, 10, 10, 2);
                        self.textDrawer.drawSoftButton(self.graphics, "菜单", self.canvasWidth, self.canvasHeight, 10, 10, 1);
                     }
                     // The game-over text is drawn over the frame drawScene already flushed, so it
                     // needs its own flush to show.
                     self.flushGraphics();
                  }
               }
            }
            long timeUsed;
            timeUsed = System.currentTimeMillis() - startTime;
            // Each loop aims at about 30 ms; a faster iteration waits out the rest, a slower one
            // only yields.
            if (timeUsed < 30L) {
               synchronized (this) {
                  // wait needs the monitor of this object, hence the synchronized block.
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
      SuperManCanvas instance = this;
      String timeInfo;

      // switch background
      if ((instance.seconds == 0) && (instance.seconds == instance.nextBackgroundTime)) {
         instance.backgroundLayer.setStaticTileSet(instance.background1, instance.background1.getWidth(), instance.background1.getHeight());
         instance.nextBackgroundTime = 30;
      } else if ((instance.seconds == 30) && (instance.seconds == instance.nextBackgroundTime)) {
         instance.backgroundLayer.setStaticTileSet(instance.background2, instance.background2.getWidth(), instance.background2.getHeight());
         instance.nextBackgroundTime = 45;
      } else if ((instance.seconds == 45) && (instance.seconds == instance.nextBackgroundTime)) {
         instance.backgroundLayer.setStaticTileSet(instance.background3, instance.background3.getWidth(), instance.background3.getHeight());
         instance.nextBackgroundTime = -1;
      }
      
      backgroundLayer.paint(graphics);
      plane.paint(graphics);
      bombs.draw(graphics);
      
      {
         SuperManCanvas self = instance;
         // The clock advances a fixed 30 ms per drawn frame, not by real time, so a slow frame
         // makes game time lag wall time.
         self.elapsedMillis += 30;
         self.seconds = self.elapsedMillis / 1000;
         // e.g. elapsedMillis 12340 gives 12 seconds and 3 tenths.
         self.tenths = (self.elapsedMillis % 1000) / 100;
      }
      
      // ++bombCount
      {
         SuperManCanvas self = instance;
         // Adds one bomb on even seconds after nextBombIncrease, up to 40, the size passed to
         // Bombs; nextBombIncrease moves two seconds on so each even second adds at most one.
         if ((self.seconds > self.nextBombIncrease) && ((self.seconds % 2) == 0)) {
            if (self.bombCount < 40) {
               ++self.bombCount;
               self.bombs.setNumOfAlive(self.bombCount);
               self.nextBombIncrease += 2;
            }
         }
      }
      
      // Pads seconds under 10 with a leading zero so the status bar keeps a steady width.
      if (instance.seconds < 10)
         timeInfo = "炸弹数：" + instance.bombCount + "  时间：0" + instance.seconds + "." + instance.tenths + "秒";
      else
         timeInfo = "炸弹数：" + instance.bombCount + "  时间：" + instance.seconds + "." + instance.tenths + "秒";
      instance.graphics.setColor(0);
      // Clears the status bar strip so the previous frame's text does not show through.
      instance.graphics.fillRect(0, 0, instance.canvasWidth, instance.fontHeight);
      instance.graphics.setColor(0xffffff);
      instance.graphics.drawString(timeInfo, instance.canvasWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
    
      // The start hint is drawn on only one frame, then cleared until setFirstTime sets it again.
      if (showStartHint) {
         textDrawer.drawTextRectHCenter(graphics, "按中键开始游戏", canvasWidth, canvasHeight / 3);
         showStartHint = false;
      }
      
      instance.flushGraphics();
   }
   
   public void displayUpdateRecord() {
      drawScene();
      textDrawer.drawTextRectHCenter(graphics, "记录已刷新", canvasWidth, canvasHeight / 3);
      textDrawer.drawSoftButton(graphics, "重玩", canvasWidth, canvasHeight, 10, 10, 2);
      textDrawer.drawSoftButton(graphics, "菜单", canvasWidth, canvasHeight, 10, 10, 1);
      flushGraphics();
   }
   
   protected void keyPressed(int keyCode) {
      int action = getGameAction(keyCode);
      // FIRE toggles pause during play; after game over it opens the name form on a new record or
      // starts a new round otherwise.
      if (action == FIRE) {
         if (firstTime)
            firstTime = false;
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
            // Declining to enter a name saves the new record under a default name.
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
