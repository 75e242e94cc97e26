/*
 * Holds a Device in the field device and returns it through a single getter.
 */
package com.rensatra.ics.json;

import com.rensatra.ics.domain.Device;

public class DeviceResponse {
    private Device device;

    public Device getDevice() {
        return device;
    }
}
