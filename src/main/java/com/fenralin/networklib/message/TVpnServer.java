/*
 * Holds one server under a node, filled in by VpnGetServersResp; toString prints only ip, name and
 * id.
 */
package com.fenralin.networklib.message;

public class TVpnServer {
    public String ipV6;
    /** 服务器id */
    public int id;
	/** 服务器名 */
    public String name;
    /** 服务器节点ip地址 */
    public String ip;
    /**
     * Ids of the config templates this server lists; parsing sets an empty array when the field is
     * absent.
     */
    public int[] configTemplates;
	/** 端口 */
    public int port;
    public int autoPriority;
    public int nodePriority;
    public boolean isVip;
    public boolean isSupportIpV6;

    @Override
    public String toString() {
        StringBuffer tmpBuf = new StringBuffer();
        tmpBuf.append("ip=" + ip);
        tmpBuf.append(",name=" + name);
        tmpBuf.append(",id=" + id);
        return tmpBuf.toString();
    }
}
