package com.github.landabex.dominomod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 共通定数。
 */
public class Constants {

    /** Mod ID。 */
    public static final String MOD_ID = "dominomod";

    /** 表示名（ロガー名に使う）。 */
    public static final String MOD_NAME = "DominoMod";

    /** プロジェクト共通のロガー。 */
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);
}
