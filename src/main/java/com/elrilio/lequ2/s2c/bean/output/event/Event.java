/*
 * Carries event fields for in-app sharing as public mutable fields with no accessors, so callers
 * read and assign them directly. Each int code defaults to 0, which is the first option in its
 * inline comment.
 */
package com.elrilio.lequ2.s2c.bean.output.event;

import java.io.Serializable;

/**
 *
 * @Description: 应用内部shareSdk参数 
 */
public class Event implements Serializable{
	
	public int eventID;
	public String eventTitle;
	public int eventType = 0; //0=视频,1=图片,2=小电影,3=哆啦acg
	
	public int userID; //用户id 隐藏域
	public String imagePath;
	public int jumpType = 0; //跳转类型0=在应用内跳转到web内页,1=打开外浏览器
	public String jumpUrl;
	
	public int goodCount = 0;
	public int  favoriteCount = 0;
	public int  isCreater = 0; // 0=不是作者,1=是作者
	public int  isGooded = 0; // 0=未点赞,1=已点赞
	public int  isFavorited = 0; // 0=未收藏,1=已收藏
	
	public int isEnded = 0; // 0=进行中,1=已结束
	public int isJoinedEvent = 0; //0=未参与,1=已参与
	public int findType = 0; //0=找小伙伴,1=吃喝玩乐购
	
}
