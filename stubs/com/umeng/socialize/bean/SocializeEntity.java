// Stand-in for the Umeng social share SDK, which no registry serves: the shared entity a post reports.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
