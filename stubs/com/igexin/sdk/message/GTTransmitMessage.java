// Stand-in for the push SDK, not served: a message type its callbacks take.
package com.igexin.sdk.message;

public class GTTransmitMessage {
}
