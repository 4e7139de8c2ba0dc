/*
 * Single shared helper for MMAPI sound players. createPlayer loads a resource, picks a MIME type
 * from the file extension, and realizes and prefetches the player with a loop count. The play,
 * pause, stop, close and volume methods act on a player the caller keeps. Most failures are caught
 * and printed, so callers see only null players or silent playback.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundEffects
{
    /**
     * Created lazily on the first getInstance call, with no locking.
     */
    private static SoundEffects instance;
    /* 用于控制不同类型的媒体 */
    private String[] mediaType =
    {
        "audio/x-wav",		//wav
        "audio/midi",		//midi
        "audio/mpeg",		//mp3
    };

    private SoundEffects()
    {
    }

    /* 实现了单例模式 */
    public static SoundEffects getInstance()
    {
        if (instance == null)
        {
            instance = new SoundEffects();
        }
        return instance;
    }

    /* 根据资源文件的扩展名创建一个音效并准备播放 */
    public Player createPlayer(String strFileName, int loop)
    {
        // Stays null unless an extension matches. loop goes straight to setLoopCount, where -1
        // means repeat indefinitely.
        Player player = null;

        try
        {
            /* 获取资源音乐文件并设置文件类型 */
            InputStream stream = this.getClass().getResourceAsStream(strFileName);

            // The extension is everything after the first dot. "/boom.wav" gives "wav", while
            // "/a.b.wav" gives "b.wav" and takes the unknown-type branch.
            String strExtension = strFileName.substring(strFileName.indexOf('.') + 1,
                             strFileName.length());
            if (strExtension.equals("mid"))	//mid文件
            {
                player = Manager.createPlayer(stream, mediaType[1]);
            }
            else if (strExtension.equals("wav"))	//wav文件
            {
                player = Manager.createPlayer(stream, mediaType[0]);
            }
            else if (strExtension.equals("mp3"))	//mp3文件
            {
                player = Manager.createPlayer(stream, mediaType[2]);
            }
            else
            {
                // Unknown extensions close the stream and return null without opening a player.
                if (stream != null)
                {
                    stream.close();
                }
                return null;	//非法文件类型
            }

            /* 使Player对象进入 Realize 的状态，计算
            Player对象播放所需的资源 */
            player.realize();

            /* 使Player对象进入 Prefetch 的状态，该状态下可获取
            数据、初始化控件并获取用于播放的设备 */
            player.prefetch();

            /* 设置Player对象的循环次数，须在 start() 之前调用 */
            player.setLoopCount(loop);
        }
        catch (Exception e)
        {
            System.out.println(e);
        }

        return player;
    }

    public void playSound(Player player)
    {
        if (player == null)
        {
            return;
        }

        try
        {
            /* 获得系统播放音乐的状态 */
            int iState = player.getState();
            /* 则开始播放音频 */
            if (iState != Player.STARTED) //不在 STARTED 状态下
            {
                /* 先调用 prefetch() 再调用 start()的方法合适 */
                player.prefetch(); //预取音乐
                // A player that is already playing is left alone, so repeated calls don't restart
                // it.
                player.start();	//开始播放音乐
            }
        }
        catch (Exception e)
        {
            System.out.println(e);
        }
    }

    public void pauseSound(Player player)
    {
        if (player == null)
        {
            return;
        }

        try
        {
            /* 播放正在运行 */
            if (player.getState() == Player.STARTED)
            {
                // stop keeps the current media time, so a later playSound resumes from that point.
                player.stop();
            }
        }
        catch (Exception e)
        {
            System.out.println(e);
        }
    }

    public void stopSound(Player player)
    {
        // Stops first, then rewinds. A null player is skipped by pauseSound but then throws inside
        // the try, which only prints it.
        pauseSound(player);

        try
        {
            /* 将音频播放的内部指针指回音频文件的开头 */
            player.setMediaTime(-1);
        }
        catch (Exception e)
        {
            System.out.println(e);
        }
    }

    public void closeSound(Player player)
    {
        if (player == null)
        {
            return;
        }

        try
        {
            // A closed player cannot be started again. System.gc only requests a collection.
            player.close();
            System.gc();
        }
        catch (Exception e)
        {
            System.out.println(e);
        }
    }

    /* 调节音效播放时的音量，音量范围是从0-100 */
    public void setVolumeLevel(Player player, int iVolume)
    {
        // getControl accepts the short control name, resolved in the
        // javax.microedition.media.control package. VolumeControl clamps setLevel to 0 to 100.
        if (player == null)
        {
            return;
        }

        /* 获得当前正在播放音乐的音量控制对象 */
        VolumeControl vc = (VolumeControl)player.getControl("VolumeControl");
        /* 调节音量 */
        vc.setLevel(iVolume);
    }
}
