/*
 * Holds the service, characteristic and descriptor UUIDs that together name one GATT attribute, as
 * a mutable value object with getters, setters and a readable string form.
 */
package com.calrovia.ble.connector;

import java.util.UUID;

public class CharacteristicMessage {
		private  UUID serviceUUID; 
		private  UUID characterUUID;
		/**
		 * Each UUID stays null until its setter is called, and no setter rejects null.
		 */
		private  UUID descriptorUUID;
		
		public UUID getCharacterUUID() {
			return characterUUID;
		}
		public UUID getDescriptorUUID() {
			return descriptorUUID;
		}
		public UUID getServiceUUID() {
			return serviceUUID;
		}
		public void setCharacterUUID(UUID characterUUID) {
			this.characterUUID = characterUUID;
		}
		public void setDescriptorUUID(UUID descriptorUUID) {
			this.descriptorUUID = descriptorUUID;
		}
		public void setServiceUUID(UUID serviceUUID) {
			this.serviceUUID = serviceUUID;
		}
		@Override
		public String toString() {
			// An unset UUID appears as the text null, because string concatenation converts null
			// references that way.
			return "CharacterMessage [serviceUUID=" + serviceUUID
					+ ", characterUUID=" + characterUUID + ", descriptorUUID="
					+ descriptorUUID + "]";
		}
		
		
}
