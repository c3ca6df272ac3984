// Stand-in for Flutter's renderer: a plain object that a holder can point at.
package io.flutter.embedding.engine.renderer;

public class FlutterRenderer {}
