// Stands in for the AppBrain SDK's ad event kinds (com.appbrain.layout.EventType).
package com.appbrain.layout;

enum EventType {
  SHOW, CLICK
}
