// Stand-in for Youku's game SDK: what a success answer carries.
package com.youku.gamesdk.data;

public class Bean {
}
