/*
 * Property-setting operation whose content transform treats the value as keyword text. It parses
 * the keywords, applies the stored FiveStateMask, and writes the result back as bytes.
 */
package talvatra;

import java.util.Collection;

class TransformingContent extends SetPropertyOperation {
  final FiveStateMask transformer;
  final KeywordScanner owner;

  TransformingContent(final KeywordScanner owner, final Collection properties, final String propertyName, final ChoiceMode format, final boolean recursive, final FiveStateMask transformer){
    super(properties, propertyName, format, recursive);
    this.owner = owner;
    this.transformer = transformer;
  }


  /**
   * Round trip: bytes are turned into a string, parsed into keywords, transformed, formatted back
   * to a string and encoded, with SvnProperty handling both byte conversions.
   */
  protected byte[] transform(final byte[] content) {
    final KeywordSubstitution text = PropertyParser.parseKeywords(SvnProperty.bytesToString(content));
    final KeywordSubstitution transformedText = transformer.apply(text);

    return SvnProperty.toBytes(PropertyParser.toKeywordString(transformedText));
  }
}
