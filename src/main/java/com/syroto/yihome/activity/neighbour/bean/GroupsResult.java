/*
 * Response for a group chat list: rows of the inner Group type, each holding one group's details
 * as plain strings. The row list starts empty and is returned by reference. Group offers a getter
 * for each of its fields but only one setter, so desc is the only value callers can change through
 * this class.
 */
package com.syroto.yihome.activity.neighbour.bean;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊列表对象
 *
 */

public class GroupsResult extends BaseInfo {

	/**
	 * Empty list at start, so callers can iterate it without a null check.
	 */
	private List<Group> rows = new ArrayList<Group>();

	public List<Group> getRows() {
		return rows;
	}

	/**
	 * Non-static inner class, so each Group instance belongs to an enclosing GroupsResult. Every
	 * value is a String, including counts such as maxUsers and totalMember and the '0'/'1' flags,
	 * so callers must compare text or parse numbers themselves.
	 */
	public class Group extends BaseInfo {
		/**
		 * groupId群组编号，groupName群组名称,isPublic是否公开:0否1是,
		 * isMyGroup：是否我的群组，'0'否'1'是,memberId：成员ID（默认按'0'处理）
		 * userId:用户ID,maxUsers:群成员个数，desc:群组描述,owner:创建人,nickName:成员昵称
		 * totalMember:总成员数,groupTypeName:群组类型,hx:为环信的groupId
		 * isOwner：是否创建人:'0'否'1'是,groupType:群类型,hxtoken:环信密码
		 * nickNamePy:成员昵称拼音,userName：成员编号,nickName:成员昵称,groupIcon群默认logo
		 * , icon
		 */
		private String groupId,groupName,isPublic,isMyGroup,memberId,userId,maxUsers,desc,
		owner,nickName,totalMember,groupTypeName,hx,isOwner,groupType,hxtoken,nickNamePy,userName,icon,groupIcon;

		public String getOwner() {
			return owner;
		}

		public String getMaxUsers() {
			return maxUsers;
		}

		public String getGroupType() {
			return groupType;
		}

		public String getGroupId() {
			return groupId;
		}

		public String getUserId() {
			return userId;
		}

		public String getHxtoken() {
			return hxtoken;
		}

		public String getGroupIcon() {
			return groupIcon;
		}

		public String getHx() {
			return hx;
		}

		public String getGroupName() {
			return groupName;
		}

		public String getDesc() {
			return desc;
		}

		public String getIsMyGroup() {
			return isMyGroup;
		}

		public String getIsPublic() {
			return isPublic;
		}

		public String getTotalMember() {
			return totalMember;
		}

		public String getGroupTypeName() {
			return groupTypeName;
		}

		public String getIsOwner() {
			return isOwner;
		}

		public String getNickNamePy() {
			return nickNamePy;
		}

		public String getNickName() {
			return nickName;
		}

		public String getUserName() {
			return userName;
		}

		public String getIcon() {
			return icon;
		}

		public String getMemberId() {
			return memberId;
		}

		/**
		 * desc is the only field with a setter, letting a caller replace the description locally
		 * without touching any other value.
		 */
		public void setDesc(String desc) {
			this.desc = desc;
		}

	}
}
