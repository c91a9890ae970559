// Stand-in for rxpermissions2 (com.tbruyelle.rxpermissions2), which no registry serves. The project
// uses it only as a field type.
package com.tbruyelle.rxpermissions2;

public class RxPermissions {
}
