/*
 * Holds seven spec objects handed in at construction, each in a final field, as a RendererFactory;
 * createRenderer returns null for every group and parameter set.
 */
package spec;

import app.core.AppDelegate;

import factory.RendererFactory;

import host.RenderGroup;

import params.RenderParams;

import render.Renderer;

public final class SpecRegistry implements RendererFactory {
    /**
     * colorSpec is an AppDelegate, unlike the factory and provider types of the other six fields.
     */
    public final AppDelegate colorSpec;

    public final SpecProvider listSpec;

    public final IntSpecFactory pagerSpec;

    public final FloatSpecFactory tabSpec;

    public final IntSpecFactory gridSpec;

    public final FloatSpecFactory chipSpec;

    public final FloatSpecFactory badgeSpec;

    public SpecRegistry(
            AppDelegate colorSpec,
            SpecProvider listSpec,
            IntSpecFactory pagerSpec,
            FloatSpecFactory tabSpec,
            IntSpecFactory gridSpec,
            FloatSpecFactory chipSpec,
            FloatSpecFactory badgeSpec
    ) {
        this.colorSpec = colorSpec;
        this.listSpec = listSpec;
        this.pagerSpec = pagerSpec;
        this.tabSpec = tabSpec;
        this.gridSpec = gridSpec;
        this.chipSpec = chipSpec;
        this.badgeSpec = badgeSpec;
    }

    @Override
    public Renderer createRenderer(RenderGroup group, RenderParams params) {
        return null;
    }
}
