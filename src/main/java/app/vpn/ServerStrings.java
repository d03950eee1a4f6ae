package app.vpn;

/**
 * Holds six text fields. No code in this class reads or writes them.
 */
public final class ServerStrings {

    public String text1;
    public String text2;
    public String text3;
    public String text4;
    public String text5;
    public String text6;
}
