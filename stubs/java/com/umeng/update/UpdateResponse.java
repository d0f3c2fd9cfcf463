// Stand-in for the Umeng update SDK's UpdateResponse (the new version's description); it carries nothing.
package com.umeng.update;

public class UpdateResponse {
}
