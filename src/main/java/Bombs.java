/*
 * Simulates a pool of bombs that fly in from random screen edges toward an aim sprite. Each bomb
 * keeps its state, position and velocity in one int row, and one shared Sprite draws them all.
 * Callers set the aim sprite, canvas size and active count. Each frame they call tick, which
 * respawns bombs that left the area and moves the rest, then draw and detectCollision. Both spawn
 * and detectCollision read the aim sprite, so setAimSprite must come before tick, reset or
 * collision checks.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/* 管理炸弹，允许创建多个炸弹并管理运动和碰撞检测 */
public class Bombs
{
    private Sprite spr;
    private Sprite sprAim;
    /**
     * Row count of bombData, fixed at construction and the upper limit for the active count.
     */
    private int iNumBombs;

    private int iCanvasWidth;
    private int iCanvasHeight;
    /**
     * Only rows 0 to iActiveBombs-1 are moved, drawn and tested. setNumOfAlive must keep this at
     * or below iNumBombs, or the loops index past the array.
     */
    private int iActiveBombs;
    private int iSpriteWidth;
    private int iSpriteHeight;

    /**
     * Scratch values written by spawn for the row it is filling. They carry no per-bomb state
     * between calls.
     */
    private int x, y;
    private int xVel, yVel;

    /* 场景Y轴移动数据 */
    private int iCanvasMovedY;

    /* [][0]-炸弹状态；[][1]-炸弹x坐标；[][2]-炸弹y坐标；[][3]-炸弹x的速度；[][4]-炸弹y的速度 */
    /* [][0]-0：未生成，可以重新生成；[][0]-1：已生成，不可重新生成 */
    private int[][] bombData;

    private Random random;	//随机数的生成

    public Bombs(Image imgBomb, int iFrameWidth, int iFrameHeight,
                 int iNumBombs)
    {
        spr = new Sprite(imgBomb, iFrameWidth, iFrameHeight);
        this.iNumBombs = iNumBombs;

        /* 初始化其他数据 */
        init();
    }

    /* 该函数接收指向瞄准Sprite对象的指针，以进行碰撞检测 */
    public void setAimSprite(Sprite sprAim)
    {
        this.sprAim = sprAim;
    }

    public void setCanvasSize(int iCanvasWidth, int iCanvasHeight)
    {
        this.iCanvasWidth = iCanvasWidth;
        this.iCanvasHeight = iCanvasHeight;
    }

    /**
     * Top limit of the playable area. Spawning and the off-screen test treat this y value, not 0,
     * as the upper edge.
     */
    public void canvasVerticallyMoved(int iY)
    {
        iCanvasMovedY = iY;
    }

    public void setNumOfAlive(int iNumAlive)
    {
        iActiveBombs = iNumAlive;
    }

    public void tick()
    {
        // Each row is checked, respawned if needed and moved in the same pass, so a freshly
        // spawned bomb already takes one step in this tick.
        for (int index = 0; index < iActiveBombs; index++)
        {
            /* 检查炸弹是否死亡（超出屏幕范围） */
            if ((bombData[index][1] <= -iSpriteWidth) || (bombData[index][1] >= iCanvasWidth)
                    || (bombData[index][2] <= -iSpriteHeight + iCanvasMovedY) ||
                    (bombData[index][2] >= iCanvasHeight))
            {
                /* 如果死亡，生成状态变为0 */
                bombData[index][0] = 0;
            }

            /* 如果该炸弹未生成，则执行生成 */
            if (bombData[index][0] == 0)
            {
                spawn(index);
            }

            /* 更新炸弹坐标 */
            bombData[index][1] += bombData[index][3];
            bombData[index][2] += bombData[index][4];
        }
    }

    public void draw(Graphics g)
    {
        // The one Sprite is repositioned and painted once per active row, so bombs are drawn in
        // row order.
        for (int index = 0; index < iActiveBombs; index++)
        {
            spr.setPosition(bombData[index][1], bombData[index][2]);
            spr.paint(g);
        }
    }

    /* 如果发生碰撞则返回true，否则返回false */
    public boolean detectCollision()
    {
        // Repositions the shared Sprite as draw does, runs pixel-level tests and returns at the
        // first row that overlaps the aim sprite.
        for (int index = 0; index < iActiveBombs; index++)
        {
            spr.setPosition(bombData[index][1], bombData[index][2]);
            if (spr.collidesWith(sprAim, true))
            {
                return true;
            }
        }

        return false;
    }

    /* 初始化为默认值 */
    private void init()
    {
        sprAim = null;
        x = y = 0;
        xVel = yVel = 0;

        /* 初始化基本数据 */
        iCanvasWidth = 240;
        // Defaults in use until setCanvasSize is called.
        iCanvasHeight = 320;
        iActiveBombs = 0;
        iSpriteWidth = spr.getWidth();
        iSpriteHeight = spr.getHeight();
        iCanvasMovedY = 0;

        /* 初始化bombData[][]为默认值 */
        bombData = new int[iNumBombs][5];
        for (int index = 0; index < iNumBombs; index++)
        {
            bombData[index][0] = 0; //生成状态为未生成
            bombData[index][1] = x; //坐标为默认坐标
            bombData[index][2] = y;
            bombData[index][3] = xVel;  //速度为默认速度
            bombData[index][4] = yVel;
        }

        /* 创建随机数生成器对象 */
        random = new Random();
    }

    /* 生成炸弹 */
    private void spawn(int index)
    {
        int startX, startY;
        int side = random.nextInt(4);
        int aimX, aimY; //瞄准点（炸弹发射的目标点）的坐标
        final int FLY_FRAMES = 2; //飞行的帧数

        /* 用于计算的变量 */
        int xOffset, yOffset;
        double hypotenuse, segmentLength;
        int noOfSegments;

        /* 获得一个随机的点以进行炸弹生成 */
        startX = random.nextInt(iCanvasWidth - iSpriteWidth + 1);
        startY = random.nextInt(iCanvasHeight - iSpriteHeight + 1 - iCanvasMovedY) +
                 iCanvasMovedY;

        /* 根据随机的边来生成炸弹 */
        switch (side)
        {
        // Each case puts the bomb just outside one border: the top limit, the bottom, the left or
        // the right.
        case 0: //上边
            x = startX;
            y = iCanvasMovedY - iSpriteHeight;
            break;
        case 1: //下边
            x = startX;
            y = iCanvasHeight;
            break;
        case 2: //左边
            x = -iSpriteWidth;
            y = startY;
            break;
        case 3: //右边
            x = iCanvasWidth;
            y = startY;
            break;
        }

        bombData[index][1] = x;
        bombData[index][2] = y;

        /* 获取瞄准点的坐标 */
        aimX = sprAim.getX();
        aimY = sprAim.getY();

        /* 为炸弹随机计算一个飞行帧的编号，应介于FLY_FRAMES和（FLY_FRAMES+1）之间 */
        noOfSegments = (FLY_FRAMES + random.nextInt(2));

        /* 计算朝向瞄准点的飞行速度 */
        xOffset = x - aimX;
        yOffset = y - aimY;
        hypotenuse = Math.sqrt(xOffset * xOffset + yOffset * yOffset);
        // Example: a distance of 100 over 2 frames gives segmentLength 50, so a 60 by 80 offset
        // yields velocities of 1 and 1 after truncation.
        segmentLength = hypotenuse / noOfSegments;
        // xOffset/segmentLength equals xOffset*noOfSegments/hypotenuse, so speed is about
        // noOfSegments (2 or 3) pixels per tick whatever the distance. For example, a 30 by 40
        // offset over 3 segments gives 1.8 and 2.4. These truncate to 1 and 2 and are negated
        // toward the aim, giving -1 and -2.
        xVel = Math.abs((int)(xOffset / segmentLength));
        if (xOffset >= 0)
        {
            xVel = -xVel;
        }
        yVel = Math.abs((int)(yOffset / segmentLength));
        if (yOffset >= 0)
        {
            yVel = -yVel;
        }

        bombData[index][3] = xVel;
        bombData[index][4] = yVel;

        /* 更改炸弹的生成状态，该炸弹不可重新生成 */
        bombData[index][0] = 1;
    }

    /**
     * Respawns every row, including rows beyond the active count, and aims each one at the aim
     * sprite's current position.
     */
    public void reset()
    {
        /* 生成全部炸弹，使其处于活动状态 */
        int index;
        for (index = 0; index < iNumBombs; index++)
        {
            spawn(index);
        }
    }
}
