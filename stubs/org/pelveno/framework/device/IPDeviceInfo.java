// Stand-in for the network scale SDK's found-device record.
package org.pelveno.framework.device;

public class IPDeviceInfo {
}
