/*
 * Base form that registers itself as its own CommandListener. Subclasses call setOkCommand and
 * setBackCommand to add the commands they need. commandAction then routes those commands to
 * overridable onOk and onBack hooks, which do nothing by default.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/* 用于在此程序里自定义Form */
public abstract class MyForm extends Form implements CommandListener
{
    private Command okCommand, backCommand;

    public MyForm(String title)
    {
        super(title);

        /* 将表单注册到 CommandListener */
        setCommandListener(this);
    }

    /**
     * Only the first call creates and adds the command. Later calls do nothing, even with
     * different text.
     */
    protected final void setOkCommand(String text)
    {
        if (okCommand == null)
        {
            okCommand = new Command(text, Command.OK, 1);
            addCommand(okCommand);
        }
    }

    protected final void setBackCommand(String text)
    {
        if (backCommand == null)
        {
            backCommand = new Command(text, Command.BACK, 1);
            addCommand(backCommand);
        }
    }

    protected void onOk()
    {
    }

    protected void onBack()
    {
    }

    /**
     * Commands are matched by identity, so only the instances created by the setters trigger the
     * hooks.
     */
    public void commandAction(Command command, Displayable displayable)
    {
        if (command == okCommand)
        {
            onOk();
        }
        if (command == backCommand)
        {
            onBack();
        }
    }
}
