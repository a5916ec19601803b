// Stand-in for the Aliyun player SDK InfoBean: a player info event (the tree reads none of its fields).
package com.aliyun.player.bean;

public class InfoBean {
}
