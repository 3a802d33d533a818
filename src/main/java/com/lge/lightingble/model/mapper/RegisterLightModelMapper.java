/*
 * Builds RegistrationLightRegisterLightModel entries from BulbModel lights, carrying the id, name
 * and registered flag. The list overload converts each light in input order.
 */
package com.lge.lightingble.model.mapper;

import com.lge.lightingble.model.BulbModel;
import com.lge.lightingble.model.RegistrationLightRegisterLightModel;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RegisterLightModelMapper {

	public RegisterLightModelMapper() {
	}

	public RegistrationLightRegisterLightModel transform(BulbModel light) {

		// The third constructor argument is always false, whatever the bulb's state. light must be
		// non-null, or its fields cannot be read.
		RegistrationLightRegisterLightModel spaceImpl = new RegistrationLightRegisterLightModel(
				light.id, light.name, false, light.registered);

		return spaceImpl;
	}

	public List<RegistrationLightRegisterLightModel> transform(
			List<BulbModel> lights) {

		List<RegistrationLightRegisterLightModel> list = new LinkedList<RegistrationLightRegisterLightModel>();

		Iterator<BulbModel> i = lights.iterator();

		while (i.hasNext()) {
			BulbModel space = i.next();
			RegistrationLightRegisterLightModel lightImpl = this
					.transform(space);
			// transform always returns a new object, so every input element ends up in the list
			// and the order is kept.
			if (lightImpl != null) {
				list.add(lightImpl);
			}
		}
		return list;
	}

}
