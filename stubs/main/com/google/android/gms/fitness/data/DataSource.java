/*
 * Stand-in for Google Play services (com.google.android.gms, a sign-in and cloud service that no
 * registry here serves), under the names the app calls; the app keeps Google Fit switched off by
 * its own flag. Where data comes from: the app, a data type, a name and a kind.
 */
package com.google.android.gms.fitness.data;

import android.content.Context;

public final class DataSource {
	/** The type of a data source whose data is recorded as it comes, not derived from other data. */
	public static final int TYPE_RAW = 0;

	DataSource() {
	}

	public static class Builder {

		public Builder setAppPackageName(Context context) {
			return this;
		}

		public Builder setDataType(DataType dataType) {
			return this;
		}

		public Builder setName(String name) {
			return this;
		}

		public Builder setType(int type) {
			return this;
		}

		public DataSource build() {
			// Nothing is checked or kept, while Play services refuses to build a source without a
			// data type.
			return new DataSource();
		}
	}
}
