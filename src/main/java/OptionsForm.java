/*
 * Settings form with an on/off sound choice and a 0 to 10 volume gauge. Save passes the chosen
 * index and raw gauge value to the midlet. Cancel restores the values captured by recordOptions
 * and returns to the menu, so recordOptions is meant to run when the form is opened.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Spacer;

public class OptionsForm extends MyForm
{
    private SuperManMIDlet midlet;
    private ChoiceGroup cgAudio;
    private Gauge gVolume;
    private int iAudio;
    /* 用于保存设置的内部变量 */
    private int iRecordedAudio;
    private int iRecordedVolume;

    /* Options类构造函数*/
    public OptionsForm(SuperManMIDlet midlet)
    {
        /* 调用父类的构造函数 */
        super("设置");

        /* 加入 Command */
        super.setOkCommand("保存");
        super.setBackCommand("取消");

        this.midlet = midlet;
        iAudio = 0;

        /* 初始化音频选项 */
        cgAudio = new ChoiceGroup("游戏音效:", ChoiceGroup.EXCLUSIVE);
        cgAudio.append("关", null);
        cgAudio.append("开", null);

        /* 将音效选项添加入表单 */
        append(cgAudio);
        append(new Spacer(1, 6));
        // Interactive gauge with a range of 0 to 10, starting at 5. onOk passes its raw value on.
        gVolume = new Gauge("音量:", true, 10, 5);
        append(gVolume);

        /* 初始化记录 */
        iRecordedAudio = 0;
        iRecordedVolume = 0;
    }

    public void setAudio(int iAudio)
    {
        cgAudio.setSelectedIndex(iAudio, true);
    }

    /* 用来记录当前时刻的设置状态 */
    public void recordOptions()
    {
        iRecordedAudio = cgAudio.getSelectedIndex();
        iRecordedVolume = gVolume.getValue();
    }

    /* 在该函数中定义用户保存设置时所需的操作 */
    protected final void onOk()
    {
        int iVolume = gVolume.getValue();
        iAudio = cgAudio.getSelectedIndex();

        midlet.optionsBack(iAudio, iVolume);
    }

    /* 在该函数中定义用户放弃保存设置时所需的操作 */
    protected final void onBack()
    {
        // Restoring the snapshot keeps unsaved edits from showing the next time the form opens.
        cgAudio.setSelectedIndex(iRecordedAudio, true);
        gVolume.setValue(iRecordedVolume);

        midlet.showMenu();
    }
}
