/*
 * Holds a reply that lists the user's houses: a total count, an avatar URL prefix and one
 * RowsEntity per house link. Each entry holds garden, building and house names, house and link
 * ids, relation type, check state and check time, and nickname, username and icon. rows starts
 * empty, and checked is the only value with a setter, so it can be changed locally after the list
 * is filled.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class PersonalHomeBean extends BaseInfo {
	private int total;

	private List<RowsEntity> rows = new ArrayList<PersonalHomeBean.RowsEntity>();

	private String userIconPrefix;

	public int getTotal() {
		return total;
	}

	public String getUserIconPrefix() {
		return userIconPrefix;
	}

	public List<RowsEntity> getRows() {
		return rows;
	}

	public static class RowsEntity {

		private long checkTime;
		private String nickname;
		/**
		 * icon is typed Object, so callers must check its actual type before using it.
		 */
		private Object icon;
		private String gardenName;
		private String buildName;
		private String houseName;
		private int checked;
		private int relationType;
		private int houseId;
		private String username;
		private int userHouseId;

		public int getUserHouseId() {
			return userHouseId;
		}

		public String getGardenName() {
			return gardenName;
		}

		public String getBuildName() {
			return buildName;
		}

		public String getHouseName() {
			return houseName;
		}


		public void setChecked(int checked) {
			this.checked = checked;
		}

		public int getRelationType() {
			return relationType;
		}

		public int getHouseId() {
			return houseId;
		}

		public long getCheckTime() {
			return checkTime;
		}

		public String getNickname() {
			return nickname;
		}

		public Object getIcon() {
			return icon;
		}

		public int getChecked() {
			return checked;
		}

		public String getUsername() {
			return username;
		}
	}
}
