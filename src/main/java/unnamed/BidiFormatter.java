/*
 * Works out the direction of a string from Unicode directionality classes. getEntryDirectionality
 * scans forward for how the text starts, and getExitDirectionality scans backward for how it ends.
 * Both return -1 for left-to-right, 1 for right-to-left and 0 when nothing decides, which includes
 * an empty string. Each call builds its own ReverseBidiIterator as a cursor over the text, so
 * calls share no state; ltrInstance and rtlInstance are fixed shared instances for the two context
 * directions.
 */
package unnamed;

public final class BidiFormatter {
    static {
        BidiRule defaultRule = BidiTables.defaultRule;
    }

    /**
     * LRM_STRING and RLM_STRING hold the Unicode left-to-right and right-to-left marks.
     */
    public static final String LRM_STRING = "\u200e";
    public static final String RLM_STRING = "\u200f";
    public static final BidiFormatter ltrInstance = new BidiFormatter(false);
    public static final BidiFormatter rtlInstance = new BidiFormatter(true);
    public final boolean isRtl;

    public BidiFormatter(boolean isRtlContext) {
        BidiRule bidiRule = BidiTables.baseRule;
        this.isRtl = isRtlContext;
    }

    /**
     * Scans forward from index 0, skipping boundary neutrals. Embedding and override marks raise
     * the level and remember their direction, while a pop mark lowers the level and clears the
     * direction. The first strong character met at level 0 settles the answer.
     */
    public static int getEntryDirectionality(String str) {
        ReverseBidiIterator reverseBidiIterator = new ReverseBidiIterator(str);
        reverseBidiIterator.index = 0;
        int firstNonEmptyLevel = 0;
        int embeddingDirection = 0;
        int embeddingLevel = 0;
        while (true) {
            int index = reverseBidiIterator.index;
            // Neutral characters at level 0 keep the scan going; the scan stops at the first
            // non-skipped character inside an embedding, and firstNonEmptyLevel then holds that
            // level.
            if (index >= reverseBidiIterator.length || firstNonEmptyLevel != 0) {
                break;
            }
            String text = reverseBidiIterator.text;
            boolean highSurrogate = Character.isHighSurrogate(reverseBidiIterator.currentChar = text.charAt(index));
            int nextIndex = reverseBidiIterator.index;
            byte directionality;
            // A surrogate pair is read as one code point and advances the index by its char count;
            // other chars below U+0700 use the iterator's table instead of
            // Character.getDirectionality.
            if (highSurrogate) {
                int codePoint = Character.codePointAt(text, nextIndex);
                int currentIndex = reverseBidiIterator.index;
                reverseBidiIterator.index = Character.charCount(codePoint) + currentIndex;
                directionality = Character.getDirectionality(codePoint);
            } else {
                nextIndex++;
                reverseBidiIterator.index = nextIndex;
                char currentChar = reverseBidiIterator.currentChar;
                if (currentChar < '\u0700') {
                    directionality = ReverseBidiIterator.LATIN_DIRECTIONALITY[currentChar];
                } else {
                    directionality = Character.getDirectionality(currentChar);
                }
            }
            // Values follow Character.DIRECTIONALITY_*: 0 left-to-right, 1 and 2 right-to-left, 9
            // boundary neutral, 14 and 15 LRE and LRO, 16 and 17 RLE and RLO, 18 PDF.
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    if (directionality == 9) {
                        continue;
                    }
                    switch (directionality) {
                        case 14:
                        case 15:
                            embeddingLevel++;
                            embeddingDirection = -1;
                            continue;
                        case 16:
                        case 17:
                            embeddingLevel++;
                            embeddingDirection = 1;
                            continue;
                        case 18:
                            embeddingLevel--;
                            embeddingDirection = 0;
                            continue;
                        default:
                            break;
                    }
                } else if (embeddingLevel == 0) {
                    return 1;
                }
            } else if (embeddingLevel == 0) {
                return -1;
            }
            firstNonEmptyLevel = embeddingLevel;
        }
        // When the scan stopped inside an embedding, the direction of the last unclosed mark is
        // the answer. If a pop mark cleared that direction, the scan walks backward to the mark
        // that opened this level. Example: RLE followed by a left-to-right char stops at level 1
        // with embeddingDirection 1 and returns 1.
        if (firstNonEmptyLevel != 0) {
            if (embeddingDirection != 0) {
                return embeddingDirection;
            }
            while (reverseBidiIterator.index > 0) {
                switch (reverseBidiIterator.previousDirectionality()) {
                    case 14:
                    case 15:
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return -1;
                        }
                        break;
                    case 16:
                    case 17:
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return 1;
                        }
                        break;
                    case 18:
                        embeddingLevel++;
                        continue;
                    default:
                        continue;
                }
                embeddingLevel--;
            }
        }
        return 0;
    }

    /**
     * Scans backward from the end, and the last strong character at level 0 decides. Example: a
     * left-to-right char, RLE, a right-to-left char, PDF. PDF raises the level to 1, the
     * right-to-left char records level 1, and RLE at that recorded level returns 1.
     */
    public static int getExitDirectionality(String str) {
        ReverseBidiIterator reverseBidiIterator = new ReverseBidiIterator(str);
        reverseBidiIterator.index = reverseBidiIterator.length;
        int embeddingLevel = 0;
        outer:
        while (true) {
            // restarting the outer loop records the current level as the last non-empty one
            int lastNonEmptyLevel = embeddingLevel;
            while (reverseBidiIterator.index > 0) {
                byte previousDirectionality = reverseBidiIterator.previousDirectionality();
                if (previousDirectionality != 0) {
                    if (previousDirectionality != 1 && previousDirectionality != 2) {
                        if (previousDirectionality != 9) {
                            switch (previousDirectionality) {
                                case 14:
                                case 15:
                                    if (lastNonEmptyLevel != embeddingLevel) {
                                        break;
                                    }
                                    return -1;
                                case 16:
                                case 17:
                                    if (lastNonEmptyLevel == embeddingLevel) {
                                        return 1;
                                    }
                                    break;
                                // Seen from the end, a pop mark means an embedding opens earlier,
                                // so the level goes up and scanning goes on.
                                case 18:
                                    embeddingLevel++;
                                    continue;
                                default:
                                    if (lastNonEmptyLevel == 0) {
                                        continue outer;
                                    }
                                    continue;
                            }
                            embeddingLevel--;
                        }
                        continue;
                    }
                    if (embeddingLevel != 0) {
                        if (lastNonEmptyLevel == 0) {
                            continue outer;
                        }
                        continue;
                    }
                    return 1;
                }
                if (embeddingLevel == 0) {
                    return -1;
                }
                if (lastNonEmptyLevel == 0) {
                    continue outer;
                }
            }
            // Reaching the start without a decision gives 0.
            return 0;
        }
    }
}
