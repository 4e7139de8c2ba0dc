/*
 * Main menu as an implicit List, where selecting an entry fires SELECT_COMMAND into commandAction.
 * setContinueVisible adds or removes a continue entry at the top. commandAction shifts the
 * selected index so each case number stays tied to the same midlet action whether or not that
 * entry is present.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class MenuList extends List implements CommandListener
{
    private SuperManMIDlet midlet;
    /**
     * True while the continue entry sits at index 0. It stops that entry from being inserted or
     * deleted twice.
     */
    private boolean bCont;

    /** 构造函数 */
    public MenuList(SuperManMIDlet midlet)
    {
        super("超男人-只需60s", List.IMPLICIT);
        this.midlet = midlet;
        bCont = false;

        /* 初始化 */
        append("开始新游戏", null);
        append("高分榜", null);
        append("设置", null);
        append("帮助", null);
        append("关于", null);
        append("退出", null);

        /* 将表单注册到 CommandListener */
        setCommandListener(this);
    }

    final void setContinueVisible(boolean visible)
    {
        if (visible && !bCont)
        {
            bCont = true;
            insert(0, "继续游戏", null);
        }
        else if (!visible && bCont)
        {
            bCont = false;
            delete(0);
        }
    }

    public void commandAction(Command command, Displayable displayable)
    {
        /* 如果列表中的任何一项被选中 */
        if (command == List.SELECT_COMMAND)
        {
            int index = getSelectedIndex();
            // getSelectedIndex returns -1 when nothing is selected.
            if (index != -1)
            {
                // Without the continue entry, every item sits one position higher, so the index is
                // raised by one to match the fixed cases. For example, the high-score item at
                // position 1 becomes 2 and calls menuListHighScore.
                if (!bCont)
                {
                    ++index;
                }
                switch (index)
                {
                case 0:
                    midlet.menuListContinue();
                    break;
                case 1:
                    midlet.menuListNewGame();
                    break;
                case 2:
                    midlet.menuListHighScore();
                    break;
                case 3:
                    midlet.menuListOptions();
                    break;
                case 4:
                    midlet.menuListHelp();
                    break;
                case 5:
                    midlet.menuListAbout();
                    break;
                case 6:
                    midlet.menuListQuit();
                    break;
                }
            }
        }
    }
}
