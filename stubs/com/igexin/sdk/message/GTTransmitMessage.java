// Stand-in for the push SDK (com.igexin.sdk), which is not served: a message type its callbacks take.
package com.igexin.sdk.message;

public class GTTransmitMessage {
}
