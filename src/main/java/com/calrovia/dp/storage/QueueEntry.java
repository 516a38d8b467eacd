/*
 * Mutable pair of an int key and an AsynParameter value; the constructor sets both and the setters
 * can replace either later.
 */
package com.calrovia.dp.storage;

/**
* FileName: QueueEntry.java
* Purpose:消息实体
*/

public class QueueEntry{
		private int key;
		private AsynParameter value;
		public QueueEntry(int key, AsynParameter value){
			this.key = key;
			this.value = value;
		}
		
		public int getKey() {
			return key;
		}
		public AsynParameter getValue() {
			return value;
		}
		public void setKey(int key) {
			this.key = key;
		}
		public void setValue(AsynParameter value) {
			this.value = value;
		}
	
}
