/*
 * Stand-in for Google Play services (com.google.android.gms, a sign-in and cloud service that no
 * registry here serves), under the names the app calls; the app keeps Google Fit switched off by
 * its own flag. Where data comes from: the app, a data type, a name and a kind.
 */
package com.google.android.gms.fitness.data;

import android.content.Context;

public final class DataSource {
	final String packageName;
	final DataType dataType;
	final String name;
	final int type;

	DataSource(Builder builder) {
		packageName = builder.context == null ? null : builder.context.getPackageName();
		dataType = builder.dataType;
		name = builder.name;
		type = builder.type;
	}

	public static class Builder {
		Context context;
		DataType dataType;
		String name;
		int type;

		public Builder a(Context context) {
			this.context = context;
			return this;
		}

		public Builder a(DataType dataType) {
			this.dataType = dataType;
			return this;
		}

		public Builder a(String name) {
			this.name = name;
			return this;
		}

		public Builder a(int type) {
			this.type = type;
			return this;
		}

		public DataSource a() {
			return new DataSource(this);
		}
	}
}
